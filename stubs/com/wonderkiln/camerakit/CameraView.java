/*
 * Stand-in for CameraKit's com.wonderkiln.camerakit.CameraView: CameraKit drives a camera device
 * that is not here, and the library is not served on Maven Central. A plain FrameLayout showing
 * no preview. captureImage delivers a generated solid-colour photo (the view's size, or 640x480
 * before layout); captureVideo starts a "recording" whose file gets a few placeholder bytes when
 * stopVideo ends it. Results reach the listeners (and the capture's callback) on the main thread,
 * posted like camera results.
 */
package com.wonderkiln.camerakit;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class CameraView extends FrameLayout {

    private static final int DEFAULT_WIDTH = 640;
    private static final int DEFAULT_HEIGHT = 480;

    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private final List<CameraKitEventListener> mListeners = new ArrayList<>();

    private File mVideoFile;
    private CameraKitEventCallback<CameraKitVideo> mVideoCallback;

    public CameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Opens the camera; there is none here, so nothing happens. */
    public void start() {
    }

    /** Closes the camera; there is none here, so nothing happens. */
    public void stop() {
    }

    public void addCameraKitListener(CameraKitEventListener listener) {
        mListeners.add(listener);
    }

    public void captureImage() {
        int width = getWidth() > 0 ? getWidth() : DEFAULT_WIDTH;
        int height = getHeight() > 0 ? getHeight() : DEFAULT_HEIGHT;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.DKGRAY);
        final CameraKitImage image = new CameraKitImage(bitmap);
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                for (CameraKitEventListener listener : new ArrayList<>(mListeners)) {
                    listener.onImage(image);
                }
            }
        });
    }

    /** Starts recording into a file in the app's cache directory. */
    public void captureVideo() {
        captureVideo(new File(getContext().getCacheDir(), "camerakit_video.mp4"), null);
    }

    /**
     * Starts recording into videoFile; stopVideo hands it to callback (may be null) and the
     * listeners. A recording already running is replaced, as the one camera can only record once.
     */
    public void captureVideo(File videoFile, CameraKitEventCallback<CameraKitVideo> callback) {
        mVideoFile = videoFile;
        mVideoCallback = callback;
    }

    public void stopVideo() {
        if (mVideoFile == null) {
            return;
        }
        final File videoFile = mVideoFile;
        final CameraKitEventCallback<CameraKitVideo> callback = mVideoCallback;
        mVideoFile = null;
        mVideoCallback = null;

        IOException failure = null;
        try {
            FileOutputStream out = new FileOutputStream(videoFile);
            try {
                out.write(new byte[] {0, 0, 0, 8, 'f', 'r', 'e', 'e'});
            } finally {
                out.close();
            }
        } catch (IOException e) {
            failure = e;
        }

        final IOException error = failure;
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                List<CameraKitEventListener> listeners = new ArrayList<>(mListeners);
                if (error != null) {
                    CameraKitError cameraError = new CameraKitError();
                    for (CameraKitEventListener listener : listeners) {
                        listener.onError(cameraError);
                    }
                    return;
                }
                CameraKitVideo video = new CameraKitVideo(videoFile);
                for (CameraKitEventListener listener : listeners) {
                    listener.onVideo(video);
                }
                if (callback != null) {
                    callback.callback(video);
                }
            }
        });
    }
}
