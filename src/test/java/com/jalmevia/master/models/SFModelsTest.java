/*
 * Sends SFNetwork and SFUser through an Android Parcel and checks that nested objects, lists and
 * plain flags come back, including a user with no stats. throughAParcel writes a value, rewinds
 * the parcel, reads it back with the class's CREATOR and recycles the parcel. A last test builds
 * an SFEvent with its name constructor and checks that the name reaches the calendar intent's
 * title extra.
 */
package com.jalmevia.master.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.jalmevia.master.TestSupport;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Models passed through a Parcel, as in an intent, and built by hand. */
@RunWith(RobolectricTestRunner.class)
public class SFModelsTest {
    @Rule
    public final TestRule mSettle = TestSupport.SETTLE;

    private final Gson mGson = new Gson();

    /**
     * Rewinding with setDataPosition(0) is required: after writing, the position sits at the end
     * of the data and createFromParcel would read nothing. The parcel is recycled only after the
     * copy has been built from it.
     */
    private static <T extends Parcelable> T throughAParcel(T value, Parcelable.Creator<T> creator) {
        Parcel parcel = Parcel.obtain();
        value.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        T copy = creator.createFromParcel(parcel);
        parcel.recycle();
        return copy;
    }

    @Test
    public void networkAndUserComeBackWholeFromAParcel() {
        SFNetwork network = mGson.fromJson("{\"nid\":\"7\",\"name\":\"Otters\",\"img\":\"n.png\"}", SFNetwork.class);
        // Set after parsing, so the nested network info and the gameday ad must travel through the
        // parcel as well as the fields parsed from JSON.
        network.setNetworkInfo(mGson.fromJson("{\"primary_color\":\"#123456\"}", SFNetworkInfo.class));
        network.setGamedayAd("gameday.png");
        SFNetwork networkCopy = throughAParcel(network, SFNetwork.CREATOR);
        assertEquals("Otters", networkCopy.getName());
        assertEquals("#123456", networkCopy.getNetworkInfo().getPrimaryColor());
        assertEquals("gameday.png", networkCopy.getGamedayAd());

        // from JSON without stats
        SFUser user = mGson.fromJson("{\"uid\":\"3\",\"username\":\"ann\",\"trophies\":[{\"title\":\"MVP\"}]}", SFUser.class);
        // A flag set by hand, not from JSON, that must also come back.
        user.setFollowing(true);
        SFUser userCopy = throughAParcel(user, SFUser.CREATOR);
        assertEquals("ann", userCopy.getUsername());
        // Stats that were never set must come back as null, and the read must not fail on them.
        assertNull(userCopy.getStats());
        assertEquals("MVP", userCopy.getTrophies().get(0).getTitle());
        assertTrue(userCopy.isFollowing());

        // A second trip with stats present, so the user is known to come back whole both with
        // stats and without them.
        user.setStats(mGson.fromJson("{\"points\":\"120\"}", SFUserStats.class));
        assertEquals("120", throughAParcel(user, SFUser.CREATOR).getStats().getPoints());
    }

    @Test
    public void eventMadeWithANameTakesItToTheCalendar() {
        SFEvent event = new SFEvent("Otters vs Hawks", new ArrayList<SFAction>());
        // "title" is the value of CalendarContract.Events.TITLE, the extra a calendar insert
        // intent reads for the event name.
        assertEquals("Otters vs Hawks", event.getCalendarEventCreationIntent().getStringExtra("title"));
    }
}
