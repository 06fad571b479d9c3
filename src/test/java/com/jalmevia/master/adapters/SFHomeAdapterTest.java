package com.jalmevia.master.adapters;

import android.app.Activity;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.jalmevia.master.models.SFAdvertisement;
import com.jalmevia.master.models.SFEvent;
import com.jalmevia.master.models.SFFanCam;
import com.jalmevia.master.models.SFHome;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;

/** Which row a home feed item gets. */
@RunWith(RobolectricTestRunner.class)
public class SFHomeAdapterTest {

    private final Gson mGson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();

    private final List<SFHome> mItems = new ArrayList<>();

    private void add(String module, String type, Object moduleObject) {
        SFHome item = mGson.fromJson("{\"module\":\"" + module + "\",\"type\":\"" + type + "\"}", SFHome.class);
        item.setModuleObject(moduleObject);
        mItems.add(item);
    }

    private SFFanCam fanCam(String mediaType) {
        return mGson.fromJson("{\"media_type\":\"" + mediaType + "\"}", SFFanCam.class);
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

        Activity activity = Robolectric.buildActivity(Activity.class).get();
        SFHomeAdapter adapter = new SFHomeAdapter(activity, mItems);
        int[] expected = {4, 1, 2, 3, 5, 6, 6, 0, 0};
        for (int i = 0; i < expected.length; i++) {
            assertEquals("item " + i, expected[i], adapter.getItemViewType(0, i));
        }
        assertEquals(7, adapter.getItemViewTypeCount());
    }
}
