/*
 * Stand-in for Fabric's io.fabric.sdk.android.Kit, the type Fabric.with takes (not served on
 * Maven Central; its service can't be reached here). No members are called.
 */
package io.fabric.sdk.android;

public abstract class Kit {
}
