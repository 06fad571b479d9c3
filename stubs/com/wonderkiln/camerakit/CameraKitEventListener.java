/*
 * Stand-in for CameraKit's com.wonderkiln.camerakit.CameraKitEventListener: CameraKit drives a
 * camera device that is not here, and the library is not served on Maven Central. What CameraView
 * reports events, errors, photos and videos to.
 */
package com.wonderkiln.camerakit;

public interface CameraKitEventListener {

    void onEvent(CameraKitEvent event);

    void onError(CameraKitError error);

    void onImage(CameraKitImage image);

    void onVideo(CameraKitVideo video);
}
