/*
 * Stand-in for CameraKit's com.wonderkiln.camerakit.CameraKitError: CameraKit drives a camera
 * device that is not here, and the library is not served on Maven Central. Reported to listeners'
 * onError when a capture fails.
 */
package com.wonderkiln.camerakit;

public class CameraKitError extends CameraKitEvent {
}
