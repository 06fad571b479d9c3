/*
 * Stand-in for CameraKit's com.wonderkiln.camerakit.CameraKitEventCallback: CameraKit drives a
 * camera device that is not here, and the library is not served on Maven Central. One-off callback
 * for a single capture.
 */
package com.wonderkiln.camerakit;

public interface CameraKitEventCallback<T extends CameraKitEvent> {

    void callback(T event);
}
