/*
 * Stand-in for com.crashlytics.android.Crashlytics: a crash-report service kit that is not served
 * on Maven Central and can't be reached here. Only constructed (SFApplication) and handed to
 * Fabric.with; it reports nothing.
 */
package com.crashlytics.android;

import io.fabric.sdk.android.Kit;

public class Crashlytics extends Kit {
}
