/*
 * Stand-in for CameraKit's com.wonderkiln.camerakit.CameraKitEvent: CameraKit drives a camera
 * device that is not here, and the library is not served on Maven Central. Base type of what
 * CameraView reports.
 */
package com.wonderkiln.camerakit;

public class CameraKitEvent {
}
