/*
 * Stand-in for CameraKit's com.wonderkiln.camerakit.CameraKitImage: CameraKit drives a camera
 * device that is not here, and the library is not served on Maven Central. Holds the generated
 * photo that CameraView.captureImage delivers.
 */
package com.wonderkiln.camerakit;

import android.graphics.Bitmap;

public class CameraKitImage extends CameraKitEvent {

    private final Bitmap mBitmap;

    public CameraKitImage(Bitmap bitmap) {
        mBitmap = bitmap;
    }

    public Bitmap getBitmap() {
        return mBitmap;
    }
}
