/*
 * Drives the fan cam screens end to end with Robolectric, each test starting from the app's own
 * sign-in and menu path and then reading results back from the server. openGallery and showGallery
 * return a gallery only after its list is visible and has an adapter, and openCapture reaches the
 * capture screen from that gallery. Screens the app starts are rebuilt from the intents
 * Robolectric records, because the runner does not launch them itself. nextStarted drains those
 * intents in order. Many checks look for the same data through a direct API call, with feed and
 * postsOrEmpty doing the reading.
 */
package com.jalmevia.master.ui.fancam;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.VideoView;

import com.jalmevia.master.R;
import com.jalmevia.master.TestSupport;
import com.jalmevia.master.adapters.SFArtAdapter;
import com.jalmevia.master.adapters.SFFanCamAdapter;
import com.jalmevia.master.models.SFFanCam;
import com.jalmevia.master.transport.SFApiUtils;
import com.jalmevia.master.ui.MenuNavigation;
import com.jalmevia.master.ui.components.SFFanCamCaptureView;
import com.jalmevia.master.ui.components.SFFanCamEditView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.InputStream;
import java.net.URL;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The fan cam jobs, each from the app's start (splash, sign-in, home, menu, fan cam) against the
 * replacement server.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SFFanCamJobsTest {
    /**
     * Shared rule from TestSupport, applied around every test in this class.
     */
    @Rule
    public final TestRule mSettle = TestSupport.SETTLE;

    private Application mApp;

    @Before
    public void setUp() {
        mApp = RuntimeEnvironment.getApplication();
        // Runs before each test so that every test starts from the state TestSupport.reset leaves.
        TestSupport.reset();
    }

    private static void idle() {
        // Runs the tasks queued on the main looper, so work posted by a click or by setup has run
        // before the next assertion.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Splash, sign-in, home, menu, "fancam": the gallery, once its feed is shown. */
    private SFFanCamActivity openGallery() throws Exception {
        // The three arguments are the user name, the password and the module name; the test
        // asserts which screen the returned intent names before building it.
        Intent intent = MenuNavigation.openModule("otterfan", "otter123", "fancam");
        assertEquals(SFFanCamActivity.class.getName(), intent.getComponent().getClassName());
        return showGallery(intent);
    }

    /** The next activity started (app-wide) of the given class, skipping others the app started before it. */
    private static Intent nextStarted(Activity activity, Class<?> cls) {
        Intent intent;
        // getNextStartedActivity removes one recorded intent per call, so intents of other classes
        // are consumed and lost; the assert turns "no more intents" into a failure that names the
        // class instead of a NullPointerException.
        do {
            intent = shadowOf(activity).getNextStartedActivity();
            assertNotNull("no " + cls.getSimpleName() + " started", intent);
        } while (!cls.getName().equals(intent.getComponent().getClassName()));
        return intent;
    }

    private SFFanCamActivity showGallery(Intent intent) {
        // setup() takes the activity through create, start and resume, and makes it visible.
        final SFFanCamActivity gallery = Robolectric.buildActivity(SFFanCamActivity.class, intent).setup().get();
        // Both conditions are needed: adapter() returns null until an adapter has been set, and
        // the list is checked for visibility as well.
        TestSupport.waitUntil(() -> gallery.mListView.getVisibility() == View.VISIBLE && adapter(gallery) != null);
        return gallery;
    }

    private static SFFanCamAdapter adapter(SFFanCamActivity gallery) {
        // Casts without checking, so an adapter of any other type fails the test here.
        return (SFFanCamAdapter) gallery.mListView.getAdapter();
    }

    private SFFanCamCaptureActivity openCapture(SFFanCamActivity gallery) {
        // The permissions are granted on the application before the menu click, so permission
        // checks made along the capture path find them already granted.
        shadowOf(mApp).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        shadowOf(gallery).clickMenuItem(R.id.action_fan_cam);
        // The capture screen is found among all intents the gallery started; any started before it
        // are skipped.
        Intent intent = nextStarted(gallery, SFFanCamCaptureActivity.class);
        SFFanCamCaptureActivity capture = Robolectric.buildActivity(SFFanCamCaptureActivity.class, intent).setup().get();
        idle();
        return capture;
    }

    private static String feed() throws Exception {
        // Makes a synchronous Retrofit call and reads the whole body as text; if the response is
        // unsuccessful, body() is null and this throws.
        return SFApiUtils.getSecureService(RuntimeEnvironment.getApplication()).getFanCamsFeed(null).execute().body().string();
    }

    @Test
    public void galleryShowsTheFeedAndStoresTheStickers() throws Exception {
        SFFanCamActivity gallery = openGallery();

        // Three cams: the newest alone, then a pair.
        SFFanCamAdapter adapter = adapter(gallery);
        assertEquals(2, adapter.getCountForSection(0));
        assertEquals(1, ((List<?>) adapter.getItem(0, 0)).size());
        assertEquals(2, ((List<?>) adapter.getItem(0, 1)).size());
        // Reads the stickers back through SFFanCam with the application context, not through the
        // adapter; three are expected after the feed has been shown.
        assertEquals(3, SFFanCam.getStickers(mApp).size());
    }

    @Test
    public void viewerShowsThePhotoLikesAndFlagsIt() throws Exception {
        SFFanCamActivity gallery = openGallery();
        SFFanCamAdapter adapter = adapter(gallery);
        // Row 1 of section 0 holds the pair, so index 1 is the second cam of that pair; the cast
        // from getItem is unchecked.
        SFFanCam cam = ((List<SFFanCam>) adapter.getItem(0, 1)).get(1);
        assertEquals("image", cam.getMediaType());

        // Builds the row directly with no convertView; a click on its second container should
        // start the viewer for that same cam.
        View row = adapter.getItemView(0, 1, null, gallery.mListView);
        row.findViewById(R.id.fanCamViewTwoContainer).performClick();
        Intent intent = nextStarted(gallery, SFFanCamViewerActivity.class);
        SFFanCamViewerActivity viewer = Robolectric.buildActivity(SFFanCamViewerActivity.class, intent).setup().get();

        assertEquals(View.VISIBLE, viewer.findViewById(R.id.galleryImageView).getVisibility());
        // For an image the video view is INVISIBLE, not GONE.
        assertEquals(View.INVISIBLE, viewer.findViewById(R.id.fanCamVideoView).getVisibility());

        TextView count = (TextView) viewer.findViewById(R.id.actionBarLikeMultipleTextView);
        // The count is read before the click so the test can expect exactly one more, shown at
        // once, before the server confirms the like.
        int before = Integer.parseInt(count.getText().toString());
        viewer.findViewById(R.id.actionBarLikeMultipleButton).performClick();
        assertEquals(String.valueOf(before + 1), count.getText().toString());
        final String hvalue = cam.getHvalue();
        // The quotes make the match whole: with hvalue "ab", the check looks for "\"ab\"", so a
        // stored "abc" does not satisfy it.
        TestSupport.waitUntil(() -> TestSupport.hearts(SFApiUtils.getSecureService(mApp).getFanCamsFeed(null)).contains("\"" + hvalue + "\""));

        viewer.findViewById(R.id.actionBarFlagButton).performClick();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        // The positive button confirms the flag; after that, the cam's hvalue must drop out of the
        // feed's data array.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSupport.waitUntil(() -> !postsOrEmpty().contains("\"" + hvalue + "\""));
    }

    @Test
    public void artHandedToTheGalleryOpensInTheViewerEvenWithoutAFullImage() throws Exception {
        Intent intent = MenuNavigation.openModule("otterfan", "otter123", "fancam");
        // The art JSON carries only a media type and no full image path; the gallery is expected
        // to start the viewer itself from this extra.
        intent.putExtra("EXTRA_FAN_CAM_ART", "{\"media_type\":\"image\"}");
        Intent shown = nextStarted(showGallery(intent), SFFanCamViewerActivity.class);
        SFFanCamViewerActivity viewer = Robolectric.buildActivity(SFFanCamViewerActivity.class, shown).setup().get();
        assertEquals(View.VISIBLE, viewer.findViewById(R.id.galleryImageView).getVisibility());
    }

    private static String postsOrEmpty() {
        try {
            // Serialises the "data" array back to text so that callers can test for a quoted value
            // with contains; any exception, including a failed fetch, yields "".
            return new org.json.JSONObject(feed()).getJSONArray("data").toString();
        } catch (Exception e) {
            return "";
        }
    }

    @Test
    public void photoIsTakenWithAFrameAndEditedWithDrawingTextAndSticker() throws Exception {
        SFFanCamCaptureActivity capture = openCapture(openGallery());
        SFFanCamCaptureView captureView = (SFFanCamCaptureView) capture.findViewById(R.id.captureView);
        SFFanCamEditView editView = (SFFanCamEditView) capture.findViewById(R.id.editView);
        // The frame pager is expected to offer four pages.
        assertEquals(4, captureView.getFrameViewPager().getAdapter().getCount());

        capture.findViewById(R.id.photoButton).performClick();
        // The photo is handled through posted work, so the looper is run before the edit view is
        // checked.
        idle();
        assertEquals(View.VISIBLE, editView.getVisibility());
        assertEquals(View.VISIBLE, capture.findViewById(R.id.editControlsContainer).getVisibility());

        capture.findViewById(R.id.colorRedButton).performClick();
        // These are the values getCurrentCanvasState reports after each tool: 2 after a colour,
        // then 1 after text, then 3 once a sticker is placed.
        assertEquals(2, editView.getCurrentCanvasState());
        capture.findViewById(R.id.textButton).performClick();
        assertEquals(1, editView.getCurrentCanvasState());

        // The sticker picker lists the feed's stickers by category and hands the tapped one back.
        capture.findViewById(R.id.stickerButton).performClick();
        // The sticker button uses startActivityForResult, so the intent is taken from the
        // for-result queue rather than from getNextStartedActivity.
        ShadowActivity.IntentForResult pick = shadowOf(capture).getNextStartedActivityForResult();
        assertEquals(SFFanCamArtActivity.class.getName(), pick.intent.getComponent().getClassName());
        SFFanCamArtActivity art = Robolectric.buildActivity(SFFanCamArtActivity.class, pick.intent).setup().get();
        SFArtAdapter artAdapter = (SFArtAdapter) art.mListView.getAdapter();
        assertEquals(2, artAdapter.getSectionCount());
        // Section 1, item 0 is a category row holding a grid; clicking grid position 0 picks its
        // first sticker.
        GridView grid = (GridView) artAdapter.getItemView(1, 0, null, art.mListView).findViewById(R.id.artGridView);
        grid.performItemClick(null, 0, 0);
        assertTrue(art.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(art).getResultCode());

        // receiveResult looks up the request by the original intent and delivers the art screen's
        // result intent to onActivityResult of the capture screen.
        shadowOf(capture).receiveResult(pick.intent, Activity.RESULT_OK, shadowOf(art).getResultIntent());
        assertEquals(3, editView.getCurrentCanvasState());
        assertEquals(View.VISIBLE, editView.findViewById(R.id.artView).getVisibility());
    }

    @Test
    public void editedPhotoIsUploadedAndShownInTheNextFeed() throws Exception {
        SFFanCamActivity gallery = openGallery();
        SFFanCamCaptureActivity capture = openCapture(gallery);
        capture.findViewById(R.id.photoButton).performClick();
        idle();

        shadowOf(capture).clickMenuItem(R.id.action_upload);
        // The upload finishes by showing a dialog, so the test waits for one before reading its
        // message.
        TestSupport.waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(shadowOf(dialog).getMessage().toString().contains("successfully uploaded"));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the work posted by the dialog's button, after which the capture screen should be
        // finishing.
        idle();
        assertTrue(capture.isFinishing());

        // A second gallery is built from the first one's intent so that the feed is fetched again;
        // its first row's first cam is expected to be the upload, an image whose full path does
        // not contain "/seed/".
        SFFanCam first = ((List<SFFanCam>) adapter(showGallery(gallery.getIntent())).getItem(0, 0)).get(0);
        assertEquals("image", first.getMediaType());
        assertFalse(first.getMediaFullImagePath().contains("/seed/"));
        // try-with-resources closes the stream; if the bytes cannot be decoded, decodeStream
        // returns null and getWidth throws, so a file that is not an image fails the test.
        try (InputStream in = new URL(first.getMediaFullImagePath()).openStream()) {
            Bitmap stored = BitmapFactory.decodeStream(in);
            assertTrue(stored.getWidth() > 0);
        }
    }

    @Test
    public void videoRecordsForTenSecondsAndOpensThePreview() throws Exception {
        SFFanCamCaptureActivity capture = openCapture(openGallery());
        capture.findViewById(R.id.videoButton).performClick();
        // Starting a recording attaches an animation to the recording circle.
        assertNotNull(capture.findViewById(R.id.recordingCircleView).getAnimation());

        // Moves the paused main looper clock forward ten seconds, running every task scheduled
        // inside that window, including the timed end of the recording.
        shadowOf(Looper.getMainLooper()).idleFor(10, TimeUnit.SECONDS);
        Intent intent = nextStarted(capture, SFFanCamVideoEditActivity.class);
        // The recording is reported once, and the preview opens once.
        for (Intent next; (next = shadowOf(capture).getNextStartedActivity()) != null; ) {
            assertFalse(SFFanCamVideoEditActivity.class.getName().equals(next.getComponent().getClassName()));
        }

        // The preview must show the same file the capture screen reported, so the extra is
        // compared with the video view's URI string.
        String path = intent.getStringExtra("capturedVideoFilePath");
        SFFanCamVideoEditActivity preview = Robolectric.buildActivity(SFFanCamVideoEditActivity.class, intent).setup().get();
        VideoView videoView = (VideoView) preview.findViewById(R.id.fanCamVideoView);
        assertEquals(path, shadowOf(videoView).getVideoURIString());
        assertFalse(preview.isFinishing());
    }
}
