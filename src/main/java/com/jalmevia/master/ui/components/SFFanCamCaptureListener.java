package com.jalmevia.master.ui.components;

import android.graphics.Bitmap;

import java.io.File;

/**
 * Receives what SFFanCamCaptureView captures: a photo with the frame merged in, or the file of a
 * recorded video, once per recording.
 */
public interface SFFanCamCaptureListener {

    void onCameraCapture(Bitmap bitmap);

    void onVideoCapture(File videoFile);
}
