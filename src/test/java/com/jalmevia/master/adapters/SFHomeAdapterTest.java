/*
 * Checks how SFHomeAdapter picks a view type for each home feed item, and what its rows do once
 * they are bound, using items built from small JSON snippets under Robolectric. Each test fills
 * mItems through add, which parses an SFHome from a module and type and attaches a module object,
 * then wraps the list in a new adapter that is read through section 0. The row type test compares
 * every position with an expected table. The video test fires one row's prepared listener. The
 * recycling test hands pairs of items to the shared helper in SFListAdaptersTest.
 */
package com.jalmevia.master.adapters;

import android.app.Activity;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.VideoView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.jalmevia.master.R;
import com.jalmevia.master.TestSupport;
import com.jalmevia.master.models.SFAdvertisement;
import com.jalmevia.master.models.SFEvent;
import com.jalmevia.master.models.SFFanCam;
import com.jalmevia.master.models.SFHome;
import com.jalmevia.master.models.SFOffer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowVideoView;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

/** Which row a home feed item gets, and what a row shows when it is bound. */
@RunWith(RobolectricTestRunner.class)
public class SFHomeAdapterTest {
    @Rule
    public final TestRule mSettle = TestSupport.SETTLE;

    private final Gson mGson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();

    /**
     * Items for the adapter under test, in the order they are added; a new list comes with each
     * test instance.
     */
    private final List<SFHome> mItems = new ArrayList<>();

    /**
     * Module and type are spliced into the JSON without escaping, so they must not contain quotes.
     * The module object may be null, as several rows in the row type test show.
     */
    private void add(String module, String type, Object moduleObject) {
        SFHome item = mGson.fromJson("{\"module\":\"" + module + "\",\"type\":\"" + type + "\"}", SFHome.class);
        item.setModuleObject(moduleObject);
        mItems.add(item);
    }

    /**
     * A fan cam with only media_type set; this field is what separates image rows from video rows,
     * and the tests use it with varying capitals.
     */
    private SFFanCam fanCam(String mediaType) {
        return mGson.fromJson("{\"media_type\":\"" + mediaType + "\"}", SFFanCam.class);
    }

    /**
     * The same fan cam, with the full media path that its row loads.
     */
    private SFFanCam fanCam(String mediaType, String url) {
        SFFanCam cam = fanCam(mediaType);
        cam.setMediaFullImagePath(url);
        return cam;
    }

    @Test
    public void rowKindComesFromModuleThenTypeAndMediaType() {
        add("Advertisements", "fancam", new SFAdvertisement());   // the module wins over the type
        add("fancam", "fancam", fanCam("image"));
        add("fancam", "FANCAMS", fanCam("Video"));
        add("fanpoll", "fanpolls", null);
        add("offers", "offer", null);
        add("rewards", "award", null);
        add("rewards", "prizes", null);
        add("events", "event", new SFEvent());
        add("social", "social", new SFEvent());                  // anything else is an event row

        // get() alone is enough here: only view types are asked for, and no row is inflated.
        Activity activity = Robolectric.buildActivity(Activity.class).get();
        SFHomeAdapter adapter = new SFHomeAdapter(activity, mItems);
        // Expected view type for each item, in the order added. For example, item 0 is an
        // Advertisements module whose type is fancam and gets 4, not the 1 that item 1, a plain
        // fancam, gets. Both rewards types share 6, and events and the fallback social item share
        // 0.
        int[] expected = {4, 1, 2, 3, 5, 6, 6, 0, 0};
        for (int i = 0; i < expected.length; i++) {
            assertEquals("item " + i, expected[i], adapter.getItemViewType(0, i));
        }
        // The table uses values 0 to 6, so a count of 7 leaves no type out of range.
        assertEquals(7, adapter.getItemViewTypeCount());
    }

    @Test
    public void eachVideoRowStartsItsOwnVideoWhenItIsPrepared() {
        add("fancam", "fancam", fanCam("video", "http://127.0.0.1:1/one.mp4"));
        add("fancam", "fancam", fanCam("video", "http://127.0.0.1:1/two.mp4"));
        // setup() takes the activity through its lifecycle before any row is inflated, unlike the
        // bare get() in the row type test.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SFHomeAdapter adapter = new SFHomeAdapter(activity, mItems);
        ListView parent = new ListView(activity);
        // Each row is inflated fresh, with no convertView, so the two VideoViews are distinct
        // objects with their own prepared listeners.
        VideoView first = adapter.getItemView(0, 0, null, parent).findViewById(R.id.fanCamVideoView);
        VideoView second = adapter.getItemView(0, 1, null, parent).findViewById(R.id.fanCamVideoView);

        // Only the first row's prepared callback is fired, with a plain MediaPlayer. The two
        // assertions show that the listener starts its own VideoView and leaves the other one
        // unstarted, which would fail if one listener were shared or tied to the last row bound.
        shadowOf(first).getOnPreparedListener().onPrepared(new MediaPlayer());
        assertEquals(ShadowVideoView.START, shadowOf(first).getCurrentVideoState());
        assertNotEquals(ShadowVideoView.START, shadowOf(second).getCurrentVideoState());
    }

    @Test
    public void recycledRowDropsTheEarlierItemsPictureAndExpiry() {
        // Three pairs follow, each an item with a picture and then one without, so positions 0, 2
        // and 4 are bound first and positions 1, 3 and 5 are bound into the reused row.
        add("Advertisements", "ad", mGson.fromJson("{\"media\":\"http://127.0.0.1:1/ad.png\"}", SFAdvertisement.class));
        add("Advertisements", "ad", new SFAdvertisement());
        add("fancam", "fancam", fanCam("image", "http://127.0.0.1:1/cam.png"));
        add("fancam", "fancam", fanCam("image"));
        // Only this offer has an expiry; its partner has neither picture nor expiry, so the reused
        // row must clear both.
        add("offers", "offer", mGson.fromJson("{\"title\":\"Pizza\",\"img\":\"http://127.0.0.1:1/o.png\",\"expires_formatted\":\"12/31/26\"}", SFOffer.class));
        add("offers", "offer", mGson.fromJson("{\"title\":\"Hats\"}", SFOffer.class));
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SFHomeAdapter adapter = new SFHomeAdapter(activity, mItems);
        // Image view to check for each pair, in pair order: two fan cam pairs, then the offer
        // pair.
        int[] imageIds = {R.id.fanCamImageView, R.id.fanCamImageView, R.id.offerImageView};
        View row = null;
        for (int i = 0; i < imageIds.length; i++) {
            // Pair i starts at position 2 * i, so i = 2 binds positions 4 and 5. The row kept
            // after the loop is therefore the offer row, now bound to the offer with no expiry.
            row = SFListAdaptersTest.assertRowDropsThePicture(activity, adapter, imageIds[i], 2 * i);
        }
        // The expiry text must be empty, not the first offer's value left behind in the reused
        // row.
        assertEquals("", ((TextView) row.findViewById(R.id.offerExpirationTextView)).getText().toString());
    }
}
