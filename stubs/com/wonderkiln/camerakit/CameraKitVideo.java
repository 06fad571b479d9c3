/*
 * Stand-in for CameraKit's com.wonderkiln.camerakit.CameraKitVideo: CameraKit drives a camera
 * device that is not here, and the library is not served on Maven Central. Holds the file of a
 * recording that CameraView.stopVideo ends.
 */
package com.wonderkiln.camerakit;

import java.io.File;

public class CameraKitVideo extends CameraKitEvent {

    private final File mVideoFile;

    public CameraKitVideo(File videoFile) {
        mVideoFile = videoFile;
    }

    public File getVideoFile() {
        return mVideoFile;
    }
}
