/*
 * Checks that four list adapters drop a row's picture when a reused row is bound to an item that
 * has no image URL. The static helper does the work and is also called from SFHomeAdapterTest. It
 * binds one item to a new row, puts a known drawable in the row's image view as a finished load
 * would, binds the next item into the same row, and fails if that drawable is still shown. Items
 * come from pairs of JSON snippets parsed by plain Gson: the first item of each pair has a picture
 * URL and the second does not.
 */
package com.jalmevia.master.adapters;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.google.gson.Gson;
import com.jalmevia.master.R;
import com.jalmevia.master.TestSupport;
import com.jalmevia.master.models.SFEvent;
import com.jalmevia.master.models.SFLeader;
import com.jalmevia.master.models.SFNetwork;
import com.jalmevia.master.models.SFUser;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertNotSame;

/** What a recycled list row shows once it is bound to another item. */
@RunWith(RobolectricTestRunner.class)
public class SFListAdaptersTest {
    @Rule
    public final TestRule mSettle = TestSupport.SETTLE;

    /**
     * Plain Gson, unlike the home adapter test, so every field that matches a key is filled
     * whether or not it is annotated.
     */
    private final Gson mGson = new Gson();

    /**
     * Two-item list in a fixed order: index 0 has the picture and index 1 does not, which matches
     * the helper's first and first + 1.
     */
    private <T> List<T> items(Class<T> type, String withPicture, String withoutPicture) {
        return Arrays.asList(mGson.fromJson(withPicture, type), mGson.fromJson(withoutPicture, type));
    }

    /** Binds the item at first to a new row, whose load shows a picture, then binds the next item to that row, and returns the row. */
    static View assertRowDropsThePicture(Activity activity, SectionedBaseAdapter adapter, int imageId, int first) {
        // A new ListView parent is made on each call, so only the adapter and the row carry
        // anything from the first binding to the second.
        ListView parent = new ListView(activity);
        View row = adapter.getItemView(0, first, null, parent);
        ImageView image = row.findViewById(imageId);
        // Set directly on the view, so the test does not wait on any image load and knows the
        // exact object to look for.
        ColorDrawable picture = new ColorDrawable(0xFF00FF00);
        image.setImageDrawable(picture);

        // Passing row as convertView makes the adapter reuse it, as a scrolling ListView would, so
        // the image view found earlier is still the one being checked.
        adapter.getItemView(0, first + 1, row, parent);
        // assertNotSame compares identity: null or any other drawable passes, and only the planted
        // one fails. The message names the adapter class and the starting position.
        assertNotSame(adapter.getClass().getSimpleName() + " row " + first, picture, image.getDrawable());
        return row;
    }

    @Test
    public void rowBoundToAnItemWithoutAPictureDropsTheEarlierOne() {
        // Each call starts at position 0, so every adapter binds its item with a picture first and
        // then its item without one.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        assertRowDropsThePicture(activity, new SFEventsAdapter(activity, items(SFEvent.class,
                "{\"eventname\":\"Game\",\"us_img\":\"http://127.0.0.1:1/e.png\"}", "{\"eventname\":\"Picnic\"}")), R.id.eventImageView, 0);
        // Here, and for the leaders adapter below, the constructor takes a third argument, which
        // is passed as null.
        assertRowDropsThePicture(activity, new SFFansAdapter(activity, items(SFUser.class,
                "{\"uid\":\"1\",\"username\":\"ann\",\"profile_pic_small\":\"http://127.0.0.1:1/a.png\"}", "{\"uid\":\"2\",\"username\":\"bob\"}"), null), R.id.fanImageView, 0);
        assertRowDropsThePicture(activity, new SFLeadersAdapter(activity, items(SFLeader.class,
                "{\"uid\":\"1\",\"username\":\"ann\",\"profile_pic\":\"http://127.0.0.1:1/a.png\"}", "{\"uid\":\"2\",\"username\":\"bob\"}"), null), R.id.leaderImageView, 0);
        assertRowDropsThePicture(activity, new SFNetworksAdapter(activity, items(SFNetwork.class,
                "{\"nid\":\"1\",\"name\":\"Otters\",\"img\":\"http://127.0.0.1:1/n.png\"}", "{\"nid\":\"2\",\"name\":\"Hawks\"}")), R.id.networkImageView, 0);
    }
}
