/*
 * Robolectric tests, run with native graphics so bitmap pixels can be read back, check four fan
 * cam components. They cover how the gallery adapter groups cams into rows, how a cell switches
 * between its video and image views, how the capture view's frame pager and video callback behave,
 * and how drawing and erasing in the edit view end up merged into the photo. Each test hosts its
 * views on a bare Activity made in setUp. The helper cam builds one model from JSON, and cams
 * builds a list of image cams pointing at the loopback address.
 */
package com.jalmevia.master.ui.components;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.google.gson.Gson;
import com.jalmevia.master.TestSupport;
import com.jalmevia.master.R;
import com.jalmevia.master.adapters.SFFanCamAdapter;
import com.jalmevia.master.models.SFFanCam;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Rules the fan cam screens rest on: the gallery's row pairing, video vs photo cells, and the edit
 * view's drawing and erasing.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SFFanCamRulesTest {
    @Rule
    public final TestRule mSettle = TestSupport.SETTLE;

    private Activity mActivity;

    @Before
    public void setUp() {
        // setup() takes the Activity through create, start and resume, so it can host content
        // views in the tests below.
        mActivity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private static SFFanCam cam(String type, String url) {
        // The media type reaches the model only by deserialising a one-field JSON object; the full
        // image path is then set directly on the result.
        SFFanCam cam = new Gson().fromJson("{\"media_type\":\"" + type + "\"}", SFFanCam.class);
        cam.setMediaFullImagePath(url);
        return cam;
    }

    private static List<SFFanCam> cams(int count) {
        List<SFFanCam> list = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            // Each URL differs by its index, so the five or four cams are distinct entries.
            list.add(cam("image", "http://127.0.0.1:1/cam" + i + ".png"));
        }
        return list;
    }

    @Test
    public void feedIsShownFirstAloneThenInPairs() {
        ListView parent = new ListView(mActivity);
        SFFanCamAdapter five = new SFFanCamAdapter(mActivity, cams(5));
        // Five cams give one row holding cam 0 alone, then rows of cams 1–2 and 3–4, so three rows
        // with sizes 1, 2, 2.
        assertEquals(3, five.getCountForSection(0));
        assertEquals(1, ((List<?>) five.getItem(0, 0)).size());
        assertEquals(2, ((List<?>) five.getItem(0, 1)).size());
        assertEquals(2, ((List<?>) five.getItem(0, 2)).size());
        // The lone first cam's second slot is GONE, not just invisible, so that row lays out with
        // one cell.
        assertEquals(View.GONE, five.getItemView(0, 0, null, parent).findViewById(R.id.fanCamViewTwoContainer).getVisibility());

        // An odd one out further down keeps its column: the empty slot is only invisible.
        SFFanCamAdapter four = new SFFanCamAdapter(mActivity, cams(4));
        // Four cams give 1 + 2 + 1, so still three rows, the last holding a single cam.
        assertEquals(3, four.getCountForSection(0));
        assertEquals(View.INVISIBLE, four.getItemView(0, 2, null, parent).findViewById(R.id.fanCamViewTwoContainer).getVisibility());
    }

    @Test
    public void videoPlaysInAVideoViewAndPhotoShowsInTheSquareImage() {
        SFFanCamView cell = new SFFanCamView(mActivity);

        cell.setFanCamItem(cam("video", "http://127.0.0.1:1/cam.mp4"));
        assertEquals(View.VISIBLE, cell.mFanCamVideoView.getVisibility());
        assertEquals(View.GONE, cell.mFanCamImageView.getVisibility());
        // The VideoView shadow records the URI it was given, so the test can check it without
        // playing anything.
        assertEquals("http://127.0.0.1:1/cam.mp4", shadowOf(cell.mFanCamVideoView).getVideoURIString());

        // The same cell is reused, so this also checks that an image item hides the video view the
        // earlier call showed.
        cell.setFanCamItem(cam("image", "http://127.0.0.1:1/cam.png"));
        assertEquals(View.GONE, cell.mFanCamVideoView.getVisibility());
        assertEquals(View.VISIBLE, cell.mFanCamImageView.getVisibility());
    }

    @Test
    public void captureViewGivesTheSwipedFrameAndReportsAVideoOnce() {
        SFFanCamCaptureView captureView = new SFFanCamCaptureView(mActivity);
        // A fixed 300×300 size gives the pager and frame view real dimensions to lay out in.
        mActivity.setContentView(captureView, new FrameLayout.LayoutParams(300, 300));
        captureView.getFrameViewPager().setCurrentItem(3);
        // Idling the main looper lets the page change and its frame update run before the frame is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        Drawable frameThree = mActivity.getResources().getDrawable(R.drawable.fan_cam_frame_three, null);
        // getDrawable gives a new Drawable each call, so identity is compared through the shared
        // constant state.
        assertSame(frameThree.getConstantState(), captureView.mFrameView.getCurrentFrame().getConstantState());

        final List<File> videos = new ArrayList<>();
        captureView.setOnFanCamCaptureListener(new SFFanCamCaptureListener() {
            @Override
            public void onCameraCapture(Bitmap bitmap) {
            }

            @Override
            public void onVideoCapture(File videoFile) {
                videos.add(videoFile);
            }
        });
        // A fresh recording circle is passed in just to start recording; stopVideo then ends it.
        captureView.captureVideo(new SFRecordingCircleView(mActivity, null));
        captureView.stopVideo();
        // The idle delivers any callback posted to the main looper, so the list holds exactly what
        // the listener got, checked to be one non-empty file.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, videos.size());
        assertTrue(videos.get(0).length() > 0);
    }

    /**
     * Draws one horizontal line at height y from x 10 through 150 to 290, with all three events
     * sharing one timestamp, so pixel (150, y) lies on it.
     */
    private static void stroke(View view, float y) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 150, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 290, y, 0));
    }

    @Test
    public void drawingUsesThePickedColourErasesAndIsBurnedIntoThePhoto() {
        SFFanCamEditView editView = new SFFanCamEditView(mActivity);
        mActivity.setContentView(editView, new FrameLayout.LayoutParams(300, 300));
        shadowOf(Looper.getMainLooper()).idle();
        Bitmap photo = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
        // A solid blue photo makes any pixel not covered by the drawing layer easy to tell apart
        // in the merged result.
        photo.eraseColor(Color.BLUE);
        editView.setImageBitmap(photo);

        editView.handleColorPick("#FF0000");
        assertEquals(2, editView.getCurrentCanvasState());
        assertEquals(View.VISIBLE, editView.mDrawingView.getVisibility());
        assertEquals(View.INVISIBLE, editView.mArtView.getVisibility());
        // Two separate lines, at y 100 and y 200, so one can be erased while the other is kept as
        // a control.
        stroke(editView.mDrawingView, 100);
        stroke(editView.mDrawingView, 200);
        assertEquals(Color.RED, editView.mDrawingView.getCanvasBitmap().getPixel(150, 100));

        // In erase mode the same stroke at y 100 clears those pixels to transparent, while the
        // line at y 200 stays red.
        editView.handleEraseButton();
        stroke(editView.mDrawingView, 100);
        assertEquals(Color.TRANSPARENT, editView.mDrawingView.getCanvasBitmap().getPixel(150, 100));
        assertEquals(Color.RED, editView.mDrawingView.getCanvasBitmap().getPixel(150, 200));

        editView.finishedEditing();
        assertEquals(0, editView.getCurrentCanvasState());
        assertEquals(View.INVISIBLE, editView.mDrawingView.getVisibility());
        Bitmap edited = editView.getEditedBitmap();
        // The merged bitmap shows the red line where it survived and the blue photo where the
        // erased line let it through.
        assertEquals(Color.RED, edited.getPixel(150, 200));
        assertEquals(Color.BLUE, edited.getPixel(150, 100));
    }
}
