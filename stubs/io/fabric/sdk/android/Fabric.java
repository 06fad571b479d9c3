/*
 * Stand-in for Fabric's io.fabric.sdk.android.Fabric: the crash-report service behind it is not
 * served on Maven Central and can't be reached here. Only Fabric.with(Context, Kit...) is called
 * (SFApplication); it does nothing.
 */
package io.fabric.sdk.android;

import android.content.Context;

public class Fabric {

    public static void with(Context context, Kit... kits) {
        // No crash-report service here: the kits are not started.
    }
}
