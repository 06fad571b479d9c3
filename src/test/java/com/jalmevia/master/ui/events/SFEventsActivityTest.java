/*
 * Robolectric tests drive the events screens from the app's menu to the details screen, against a
 * test server whose tables are read and changed through EventTestState. openEvents signs in
 * through MenuNavigation.openModule, builds SFEventsActivity from the intent it returns, and waits
 * until the list has an adapter. openDetails clicks the row with a given eid and passes the intent
 * that click starts to details, which builds SFEventDetailsActivity and waits for the progress
 * container to be GONE. The tests then act on views and use TestSupport.waitUntil to poll until
 * server rows or views reach the expected state, rather than asserting right after a click.
 */
package com.jalmevia.master.ui.events;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.provider.CalendarContract;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.jalmevia.master.R;
import com.jalmevia.master.TestSupport;
import com.jalmevia.master.models.SFEvent;
import com.jalmevia.master.ui.MenuNavigation;
import com.jalmevia.master.ui.components.SFEventRsvpView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import server.EventTestState;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Events from the app's start (MainActivity -> menu -> events) against the replacement server. */
@RunWith(RobolectricTestRunner.class)
public class SFEventsActivityTest
{
    @Rule
    public final TestRule mSettle = TestSupport.SETTLE;

    /**
     * The Robolectric application serves as the Context for plain intents and gives access to
     * permission and location shadows.
     */
    private final Application mApp = RuntimeEnvironment.getApplication ();

    @Before
    public void setUp ()
    {
        TestSupport.reset ();
    }

    /** Signs in, opens the menu on the home screen and taps its events module. */
    private SFEventsActivity openEvents (String username, String password) throws Exception
    {
        // The returned intent is the one a tap on the events module would start; the next line
        // checks that it targets the events screen.
        Intent intent = MenuNavigation.openModule (username, password, "events");
        assertEquals (SFEventsActivity.class.getName (), intent.getComponent ().getClassName ());
        final SFEventsActivity events = Robolectric.buildActivity (SFEventsActivity.class, intent).setup ().get ();
        // The adapter being set is what the tests take as the feed having loaded.
        TestSupport.waitUntil (() -> events.mListView.getAdapter () != null);
        return events;
    }

    /** Taps the row of the event in the list shown and opens the details screen it starts. */
    private SFEventDetailsActivity openDetails (SFEventsActivity events, String eid)
    {
        // The loop does not stop at a match; if several rows share the eid, each is clicked and
        // only the earliest started intent is taken below.
        for (int i = 0; i < events.mListView.getAdapter ().getCount (); i++)
        {
            Object item = events.mListView.getAdapter ().getItem (i);
            // Null items are skipped before the cast, so only SFEvent rows are compared by eid.
            if (item != null && eid.equals (((SFEvent) item).getEid ()))
            {
                // The click is performed with a null view and id 0, so the list's listener acts on
                // the position alone.
                events.mListView.performItemClick (null, i, 0);
            }
        }
        // If no row matched, nothing was started; details then fails on the null intent, which
        // fails the test.
        return details (shadowOf (events).getNextStartedActivity ());
    }

    private SFEventDetailsActivity details (Intent intent)
    {
        assertEquals (SFEventDetailsActivity.class.getName (), intent.getComponent ().getClassName ());
        final SFEventDetailsActivity details = Robolectric.buildActivity (SFEventDetailsActivity.class, intent).setup ().get ();
        // The progress container going GONE marks the details as loaded, so tests read the screen
        // only after that.
        TestSupport.waitUntil (() -> details.mProgressIndicatorContainer.getVisibility () == View.GONE);
        return details;
    }

    private static void click (View view)
    {
        view.performClick ();
        // Idling runs whatever the click posted to the main looper before the caller asserts.
        shadowOf (android.os.Looper.getMainLooper ()).idle ();
    }

    private JsonObject row (String table, String key, String id)
    {
        // Looks up the row in the named server table whose key field equals the id, so assertions
        // see what the server stored.
        return EventTestState.row (TestSupport.server (), table, key, id);
    }

    @Test
    public void browseTabsFromToggleAndOpenTheBannerAd () throws Exception
    {
        SFEventsActivity events = openEvents ("otterfan", "otter123");

        assertEquals (View.VISIBLE, events.mEventsTabs.getVisibility ());
        assertEquals (2, events.mEventsTabs.getTabCount ());
        assertEquals ("Home", events.mEventsTabs.getTabAt (0).getText ());
        assertEquals ("Away", events.mEventsTabs.getTabAt (1).getText ());
        // The Home tab is selected first, so its list is shown, and the item at index 1 is event
        // 1.
        assertEquals ("1", ((SFEvent) events.mListView.getAdapter ().getItem (1)).getEid ());
        events.mEventsTabs.getTabAt (1).select ();
        // Selecting Away swaps the list to two items, the second being event 2.
        assertEquals (2, events.mListView.getAdapter ().getCount ());
        assertEquals ("2", ((SFEvent) events.mListView.getAdapter ().getItem (1)).getEid ());

        click (events.mAdImageView);
        Intent ad = shadowOf (events).getNextStartedActivity ();
        assertEquals (Intent.ACTION_VIEW, ad.getAction ());
        // The banner opens its link as a VIEW intent carrying the ad URL.
        assertEquals ("http://pizza.example", ad.getDataString ());
    }

    @Test
    public void feedWithoutTabNamesShowsOneUntabbedList () throws Exception
    {
        for (JsonElement e : EventTestState.table (TestSupport.server (), "events"))
        {
            // Every event's tab name is blanked in the server table before the screen loads, so
            // the feed arrives with no tab names.
            e.getAsJsonObject ().addProperty ("tab", "");
        }
        SFEventsActivity events = openEvents ("otterfan", "otter123");

        assertEquals (View.GONE, events.mEventsTabs.getVisibility ());
        // With the tabs hidden, all three events appear in one list.
        assertEquals (3, events.mListView.getAdapter ().getCount ());
    }

    @Test
    public void eventsStartedWithoutAModuleStillListTheFeed ()
    {
        // The intent names only the activity, with no sign-in or module extras; the test passes if
        // the feed still gets an adapter.
        final SFEventsActivity events = Robolectric.buildActivity (SFEventsActivity.class, new Intent (mApp, SFEventsActivity.class)).setup ().get ();
        TestSupport.waitUntil (() -> events.mListView.getAdapter () != null);
    }

    @Test
    public void detailsShowWeatherHtmlAndAnEmbeddedPollToVoteInThenBackCloses () throws Exception
    {
        // Event 1 is on the Home tab, so it can be opened straight from the first list.
        SFEventDetailsActivity details = openDetails (openEvents ("otterfan", "otter123"), "1");

        assertEquals ("Otters vs Herons", details.mEventTitleTextView.getText ().toString ());
        assertEquals ("50", details.mEventPointsTextView.getText ().toString ());
        assertEquals (View.VISIBLE, details.findViewById (R.id.weatherImageView).getVisibility ());
        // The temperature text includes the ˚ sign.
        assertEquals ("41˚", ((TextView) details.findViewById (R.id.temperatureTextView)).getText ().toString ());
        // A link in the html opens in a chooser and the card keeps its content.
        WebView html = (WebView) details.mDetailsContainer.getChildAt (0);
        // Returning true means the WebView does not load the link itself; the screen starts a
        // chooser instead, as the next line checks.
        assertTrue (shadowOf (html).getWebViewClient ().shouldOverrideUrlLoading (html, "http://otters.example/tickets"));
        assertEquals (Intent.ACTION_CHOOSER, shadowOf (details).getNextStartedActivity ().getAction ());

        // The poll view is kept so the test can tell later when it has been replaced by a new
        // child.
        final View poll = details.mDetailsContainer.getChildAt (1);
        LinearLayout choices = poll.findViewById (R.id.fanPollAnswersContainer);
        // Tapping the second answer stores "No. 11" under key "1" in the poll's votes map.
        choices.getChildAt (1).performClick ();
        TestSupport.waitUntil (() -> row ("polls", "pid", "3").getAsJsonObject ("votes").has ("1"));
        assertEquals ("No. 11", row ("polls", "pid", "3").getAsJsonObject ("votes").get ("1").getAsString ());
        final SFEventDetailsActivity d = details;
        // After voting, the card at index 1 is swapped for a new view, and that view shows the
        // results container.
        TestSupport.waitUntil (() -> d.mDetailsContainer.getChildCount () == 2 && d.mDetailsContainer.getChildAt (1) != poll);
        View results = d.mDetailsContainer.getChildAt (1).findViewById (R.id.fanPollResultsContainer);
        assertEquals (View.VISIBLE, results.getVisibility ());

        click (d.findViewById (R.id.backButton));
        // The back button finishes the details activity.
        assertTrue (d.isFinishing ());
    }

    @Test
    public void rsvpYesIsKeptByTheServerAndShownByDetails () throws Exception
    {
        SFEventsActivity events = openEvents ("otterfan", "otter123");
        // Event 2 sits under the Away tab, so that tab must be selected before its row can be
        // found.
        events.mEventsTabs.getTabAt (1).select ();
        SFEventDetailsActivity details = openDetails (events, "2");

        // For this event the check-in button is hidden and the RSVP panel is shown with the
        // event's own prompt.
        assertEquals (View.GONE, details.mCheckInButton.getVisibility ());
        assertEquals (View.VISIBLE, details.mEventRsvpView.getVisibility ());
        assertEquals ("Joining us on the lake?", ((TextView) details.findViewById (R.id.rsvpPromptTextView)).getText ().toString ());
        click (details.findViewById (R.id.rsvpYesButton));
        // The answer is stored in the event's rsvp map under key "1".
        TestSupport.waitUntil (() -> row ("events", "eid", "2").getAsJsonObject ("rsvp").has ("1"));
        assertEquals ("yes", row ("events", "eid", "2").getAsJsonObject ("rsvp").get ("1").getAsString ());

        // Rebuilding details from the same intent makes the screen load again, so the answer shown
        // comes from the server, not from the view clicked before.
        SFEventDetailsActivity again = details (details.getIntent ());
        assertEquals (View.VISIBLE, again.findViewById (R.id.rsvpResponseContainer).getVisibility ());
        assertEquals ("RSVP: Yes", ((TextView) again.findViewById (R.id.rsvpResponseTextView)).getText ().toString ());
    }

    @Test
    public void rsvpPanelShowsAnswerOrPromptAndChangeReopensThePrompt ()
    {
        // A bare host Activity lets the RSVP panel be tested on its own, outside the details
        // screen.
        Activity host = Robolectric.buildActivity (Activity.class).setup ().get ();
        SFEventRsvpView view = new SFEventRsvpView (host);
        host.setContentView (view);
        View prompt = view.findViewById (R.id.rsvpPromptContainer);
        View response = view.findViewById (R.id.rsvpResponseContainer);
        TextView status = view.findViewById (R.id.rsvpResponseTextView);

        view.setRsvp ("no");
        // An answer of "no" swaps the panels with INVISIBLE rather than GONE, so the hidden one
        // keeps its space.
        assertEquals (View.INVISIBLE, prompt.getVisibility ());
        assertEquals (View.VISIBLE, response.getVisibility ());
        assertEquals ("RSVP: No", status.getText ().toString ());
        // "maybe" brings the prompt back, as if no answer had been given.
        view.setRsvp ("maybe");
        assertEquals (View.VISIBLE, prompt.getVisibility ());
        assertEquals (View.INVISIBLE, response.getVisibility ());
        // An upper-case "YES" still shows as "RSVP: Yes", so matching ignores case.
        view.setRsvp ("YES");
        assertEquals ("RSVP: Yes", status.getText ().toString ());
        click (view.findViewById (R.id.rsvpChangeButton));
        assertEquals (View.VISIBLE, prompt.getVisibility ());
        // A null prompt falls back to the default question.
        view.setRsvpPrompt (null);
        assertEquals ("Are you going?", ((TextView) view.findViewById (R.id.rsvpPromptTextView)).getText ().toString ());

        // An answer the server refuses (event 1 takes no RSVPs) is taken back.
        view.setEvent (new Gson ().fromJson ("{\"eid\":\"1\"}", SFEvent.class));
        // No idle before the check: the answer shows at once, before the server's refusal is handled.
        view.findViewById (R.id.rsvpYesButton).performClick ();
        assertEquals (View.VISIBLE, response.getVisibility ());
        // Once the server's refusal is handled, the panel returns to the prompt.
        TestSupport.waitUntil (() -> prompt.getVisibility () == View.VISIBLE && response.getVisibility () == View.INVISIBLE);
    }

    @Test
    public void checkInSendsTheLocationAwardsPointsAndDetailsShowCheckedIn () throws Exception
    {
        // The permission, the enabled GPS provider and a simulated fix are set up before the
        // screen opens, so the check-in has this location to send.
        shadowOf (mApp).grantPermissions (Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager locationManager = (LocationManager) mApp.getSystemService (Context.LOCATION_SERVICE);
        shadowOf (locationManager).setProviderEnabled (LocationManager.GPS_PROVIDER, true);
        Location location = new Location (LocationManager.GPS_PROVIDER);
        location.setLatitude (40.7128);
        location.setLongitude (-74.006);
        location.setAltitude (12.5);
        location.setAccuracy (8.0f);
        location.setTime (System.currentTimeMillis ());
        shadowOf (locationManager).simulateLocation (location);

        final SFEventDetailsActivity details = openDetails (openEvents ("sam_rivers", "rivers123"), "1");
        assertEquals ("CHECK IN NOW", details.mCheckInButton.getText ().toString ());
        click (details.mCheckInButton);
        // The test first waits for one check-in row on the server, then for the button text, since
        // the two can change at different times.
        TestSupport.waitUntil (() -> EventTestState.table (TestSupport.server (), "checkins").size () == 1);
        TestSupport.waitUntil (() -> "CHECKED IN".equals (details.mCheckInButton.getText ().toString ()));

        JsonObject checkIn = EventTestState.table (TestSupport.server (), "checkins").get (0).getAsJsonObject ();
        // User 3 is the one signed in as sam_rivers, the same uid whose points are read below.
        assertEquals ("3", checkIn.get ("uid").getAsString ());
        assertEquals ("40.7128", checkIn.get ("latitude").getAsString ());
        assertEquals ("-74.006", checkIn.get ("longitude").getAsString ());
        assertEquals ("12.5", checkIn.get ("altitude").getAsString ());
        // The float accuracy 8.0f is stored as "8.0", and the doubles keep their given digits.
        assertEquals ("8.0", checkIn.get ("horizontal_accuracy").getAsString ());
        // After the award, user 3's points total is 350.
        assertEquals (350, row ("users", "uid", "3").get ("points").getAsInt ());

        SFEventDetailsActivity again = details (details.getIntent ());
        assertEquals ("CHECKED IN", again.mCheckInButton.getText ().toString ());
        // When reopened as checked in, the screen shows the checked-in text and hides the RSVP
        // panel.
        assertEquals (View.GONE, again.mEventRsvpView.getVisibility ());
    }

    @Test
    public void checkInWithoutLocationPermissionIsRefusedWithAToast () throws Exception
    {
        // No location permission is granted here, so opening the screen leads it to request one.
        SFEventDetailsActivity details = openDetails (openEvents ("sam_rivers", "rivers123"), "1");
        // The screen asks once; after a denial, coming back to it does not ask again.
        ShadowActivity.PermissionsRequest asked = shadowOf (details).getLastRequestedPermission ();
        // The request is answered with a denial through the same code and permissions the screen
        // asked with.
        details.onRequestPermissionsResult (asked.requestCode, asked.requestedPermissions, new int[] {PackageManager.PERMISSION_DENIED});
        InstrumentationRegistry.getInstrumentation ().callActivityOnPause (details);
        InstrumentationRegistry.getInstrumentation ().callActivityOnResume (details);
        // The same request object is still the last one, so pausing and resuming made no new
        // request.
        assertSame (asked, shadowOf (details).getLastRequestedPermission ());

        click (details.mCheckInButton);

        // Tapping check-in without permission shows this toast.
        assertEquals ("Sorry, we can't currently find your location. Please try again later.", ShadowToast.getTextOfLatestToast ());
        assertEquals (Manifest.permission.ACCESS_FINE_LOCATION, shadowOf (details).getLastRequestedPermission ().requestedPermissions[0]);
        // There is no state to poll for here, so a fixed wait gives a stray request time to arrive
        // before the empty check-ins table is checked.
        Thread.sleep (200);
        assertEquals (0, EventTestState.table (TestSupport.server (), "checkins").size ());
    }

    @Test
    public void likeShareCalendarAndTicketsFromDetails () throws Exception
    {
        SFEventDetailsActivity details = openDetails (openEvents ("sam_rivers", "rivers123"), "1");

        click (details.findViewById (R.id.actionBarLikeButton));
        // Liking adds "E1" to user 3's hearts array.
        TestSupport.waitUntil (() -> row ("users", "uid", "3").getAsJsonArray ("hearts").toString ().contains ("\"E1\""));

        click (details.findViewById (R.id.actionBarShareButton));
        // The share goes through a chooser, so the actual share intent is read from its
        // EXTRA_INTENT.
        Intent share = shadowOf (details).getNextStartedActivity ().getParcelableExtra (Intent.EXTRA_INTENT);
        assertEquals ("Otters vs Herons tonight at River Arena!", share.getStringExtra (Intent.EXTRA_TEXT));

        click (details.findViewById (R.id.actionBarCalendarButton));
        Intent calendar = shadowOf (details).getNextStartedActivity ();
        // The calendar button starts an INSERT intent titled with the event's name.
        assertEquals (Intent.ACTION_INSERT, calendar.getAction ());
        assertEquals ("Otters vs Herons", calendar.getStringExtra (CalendarContract.Events.TITLE));

        click (details.findViewById (R.id.actionBarLargeButton));
        // The large action bar button opens the event's tickets URL.
        assertEquals ("http://tickets.example/otters-herons", shadowOf (details).getNextStartedActivity ().getDataString ());
    }
}
