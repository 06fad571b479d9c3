/*
 * Shows a camera preview under a frame overlay in a square layout, captures photos and videos, and
 * hands each result to one registered listener. init inflates the layout, binds the camera and
 * frame views, refreshes the frame options and registers a camera listener. Photos are merged with
 * the frame view's bitmap before they are passed on, while videos are passed on as the recorded
 * file. captureVideo starts a progress animation and a recording, and schedules a stop after ten
 * seconds that stopVideo can cancel.
 */
package com.jalmevia.master.ui.components;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalmevia.master.R;
import com.wonderkiln.camerakit.CameraKitError;
import com.wonderkiln.camerakit.CameraKitEvent;
import com.wonderkiln.camerakit.CameraKitEventCallback;
import com.wonderkiln.camerakit.CameraKitEventListener;
import com.wonderkiln.camerakit.CameraKitImage;
import com.wonderkiln.camerakit.CameraKitVideo;
import com.wonderkiln.camerakit.CameraView;

import java.io.File;

public class SFFanCamCaptureView extends LinearLayout {

    private LayoutInflater mInflater;
    private Context mContext;

    private SFFanCamCaptureListener mListener;

    @BindView(R.id.frameView)
    SFFanCamFrameView mFrameView;

    @BindView(R.id.camera) CameraView mCameraView;

    /**
     * Pending automatic stop posted by captureVideo, kept so that stopVideo can remove it before
     * it fires.
     */
    private Runnable videoRunnable;
    private SFRecordingCircleAngleAnimation mRecordingCircleAnimation;
    private File mVideoFile;
    private SFFanCamCaptureListener mVideoListener;

    public SFFanCamCaptureView(Context context)
    {
        super(context);
        mContext = context;
        mInflater = LayoutInflater.from(context);
        init();
    }

    public SFFanCamCaptureView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        mContext = context;
        mInflater = LayoutInflater.from(context);
        init();
    }

    public SFFanCamCaptureView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        mContext = context;
        mInflater = LayoutInflater.from(context);
        init();
    }

    public void init()
    {
        mInflater.inflate(R.layout.container_fan_cam_capture, this, true);

        ButterKnife.bind(this);

        mListener = null;

        mFrameView.updateFrameOptions();

        //setup cameraview listener
        mCameraView.addCameraKitListener(new CameraKitEventListener() {
            @Override
            public void onEvent(CameraKitEvent event) {

            }

            @Override
            public void onError(CameraKitError error) {

            }

            @Override
            public void onImage(CameraKitImage image) {
                //get bitmap from camera
                Bitmap bitmap = image.getBitmap();

                // With no listener set, the photo is dropped and no overlay is built.
                if (mListener != null)
                {
                    // The listener receives a new square bitmap with the frame drawn over the
                    // photo, not the camera's own bitmap.
                    mListener.onCameraCapture(overlayCapturedImage(bitmap));
                }
            }

            @Override
            public void onVideo(CameraKitVideo video) {
                //get video from camera
                Log.d("testing-tag", String.valueOf(video.getVideoFile()));

                if (mListener != null)
                {
                    mListener.onVideoCapture(video.getVideoFile());
                }
            }
        });
    }

    public void setOnFanCamCaptureListener(SFFanCamCaptureListener listener)
    {
        mListener = listener;
    }

    public ViewPager getFrameViewPager()
    {
        return mFrameView.getFanCamFrameViewPager();
    }

    private void updateFanCamFrame()
    {
        mFrameView.updateFanCamFrame("art");
    }

    // the following properties and methods are used externally to handle the camera interaction
    public CameraView getCameraView()
    {
        return mCameraView;
    }

    // the frame art is overlaid once the camera delivers the image
    public void captureImage()
    {
        mCameraView.captureImage();
    }

    public void captureVideo(SFRecordingCircleView circleProgress) {
        mRecordingCircleAnimation = new SFRecordingCircleAngleAnimation(circleProgress, 360);
        // The animation lasts 10000 ms, the same span as the automatic stop posted below, so the
        // ring finishes when recording is cut off.
        mRecordingCircleAnimation.setDuration(10000);
        circleProgress.startAnimation(mRecordingCircleAnimation);

        // Every recording uses the same video.mp4 path at the root of external storage.
        mVideoFile = new File(Environment.getExternalStorageDirectory(), "video.mp4");

        mCameraView.captureVideo(mVideoFile, new CameraKitEventCallback<CameraKitVideo>() {
            @Override
            public void callback(CameraKitVideo event) {
                // The onVideo listener reports the finished recording, so this only logs it.
                Log.d("captureVideo", "captureVideo " + event.getVideoFile().getAbsolutePath());
            }
        });

        // stop recording automatically after ten seconds
        videoRunnable = new Runnable() {
            @Override
            public void run() {
                mCameraView.stopVideo();
            }
        };

        // The stop runs 10000 ms after recording starts unless stopVideo removes it first; a later
        // captureVideo replaces videoRunnable with its own stop.
        mCameraView.postDelayed(videoRunnable, 10000);

    }

    public void stopVideo() {
        // The camera reports the finished recording to the onVideo listener.
        mCameraView.stopVideo();

        // videoRunnable stays null until the first captureVideo, so stopping before any recording
        // only asks the camera to stop.
        if (videoRunnable != null)
            mCameraView.removeCallbacks(videoRunnable);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int width = getMeasuredWidth();

        // Height is forced to the measured width, so a 1080-pixel-wide view measures 1080 by 1080,
        // and the frame view's layout height is set to match.
        setMeasuredDimension(width, width);

        mFrameView.getLayoutParams().height = width;
    }

    public Bitmap overlayCapturedImage(Bitmap capturedImage)
    {
        return overlay(capturedImage, mFrameView.getCanvasBitmap());
    }

    private Bitmap overlay(Bitmap bmp1, Bitmap bmp2) {
        // Both sides of the result take the photo's width, matching the square view. The photo is
        // drawn first and the frame on top, both from the top-left, so a 1080×1440 photo gives a
        // 1080×1080 bitmap with its top 1080 rows under the frame.
        Bitmap bmOverlay = Bitmap.createBitmap(bmp1.getWidth(), bmp1.getWidth(), bmp1.getConfig());
        Canvas canvas = new Canvas(bmOverlay);
        if (bmp1 != null)
            canvas.drawBitmap(bmp1, 0, 0, null);

        if (bmp2 != null)
            canvas.drawBitmap(bmp2, 0, 0, null);

        return bmOverlay;
    }
}
