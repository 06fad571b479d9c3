/*
 * Tests the rewards screen: awards, prize purchase, points limits, pickup and likes, checked
 * against the server's seeded users. openRewards must run first, because it stores the activity
 * and list that openPrize, points and feed use. Points and feed items are read through direct API
 * calls, so each assertion compares the screen with what the server stored. latestMessage clears
 * Robolectric's dialog record after reading, so the next call waits for a new dialog.
 */
package com.jalmevia.master.ui.misc;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.jalmevia.master.R;
import com.jalmevia.master.TestSupport;
import com.jalmevia.master.adapters.PinnedHeaderListView;
import com.jalmevia.master.models.SFBrand;
import com.jalmevia.master.models.SFUserStats;
import com.jalmevia.master.transport.SFApiUtils;
import com.jalmevia.master.ui.MenuNavigation;
import com.jalmevia.master.ui.components.SFCellActionBar;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;

import retrofit2.Response;
import server.EventTestState;

import okhttp3.ResponseBody;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SFRewardsActivityTest
{
    /**
     * Shared rule from TestSupport, applied around every test in this class.
     */
    @Rule
    public final TestRule mSettle = TestSupport.SETTLE;

    private SFRewardsActivity mRewards;
    private PinnedHeaderListView mList;

    @Before
    public void setUp ()
    {
        // Each test starts from the state TestSupport.reset leaves.
        TestSupport.reset ();
    }

    private void openRewards (String username, String password) throws Exception
    {
        Intent intent = MenuNavigation.openModule (username, password, "rewards");
        assertEquals (SFRewardsActivity.class.getName (), intent.getComponent ().getClassName ());
        mRewards = Robolectric.buildActivity (SFRewardsActivity.class, intent).setup ().get ();
        mList = mRewards.findViewById (android.R.id.list);
        // A count above 1 means at least one row besides the section header.
        TestSupport.waitUntil (() -> mList.getAdapter () != null && mList.getAdapter ().getCount () > 1);
    }

    /** The prizes tab, then a tap on the prize at this position: the details screen it starts. */
    private SFRewardPrizeDetailsActivity openPrize (int position)
    {
        ((TabLayout) mRewards.findViewById (R.id.rewardsTabs)).getTabAt (1).select ();
        // The prizes tab is index 1; the position is shifted by 1 past the section header.
        mList.performItemClick (null, position + 1, 0);
        Intent intent = shadowOf (mRewards).getNextStartedActivity ();
        assertEquals (SFRewardPrizeDetailsActivity.class.getName (), intent.getComponent ().getClassName ());
        return Robolectric.buildActivity (SFRewardPrizeDetailsActivity.class, intent).setup ().get ();
    }

    /** The user's points, read the way the app reads its stats. */
    private int points () throws Exception
    {
        // Only the first entry of the profile's "data" array is read.
        String body = SFApiUtils.getSecureService (mRewards).getUserProfile ().execute ().body ().string ();
        String stats = new JSONObject (body).getJSONArray ("data").getJSONObject (0).toString ();
        // Gson is built with excludeFieldsWithoutExposeAnnotation, so only @Expose fields of
        // SFUserStats are filled; the points arrive as a string and are parsed to an int.
        return Integer.parseInt (new GsonBuilder ().excludeFieldsWithoutExposeAnnotation ().create ().fromJson (stats, SFUserStats.class).getPoints ());
    }

    private JSONObject feed () throws Exception
    {
        return new JSONObject (SFApiUtils.getSecureService (mRewards).getRewardsFeed (null).execute ().body ().string ());
    }

    /** The feed item with this key and value, wherever the feed lists it. */
    private JSONObject feedItem (String key, String value) throws Exception
    {
        // "data" is an array of arrays; the first object whose value for the key equals the given
        // value is returned, and none found fails the test.
        JSONArray data = feed ().getJSONArray ("data");
        for (int i = 0; i < data.length (); i++)
        {
            for (int j = 0; j < data.getJSONArray (i).length (); j++)
            {
                if (value.equals (data.getJSONArray (i).getJSONObject (j).optString (key)))
                {
                    return data.getJSONArray (i).getJSONObject (j);
                }
            }
        }
        throw new AssertionError ("no feed item " + key + "=" + value);
    }

    private static String latestMessage ()
    {
        TestSupport.waitUntil (() -> ShadowAlertDialog.getLatestAlertDialog () != null);
        String message = shadowOf (ShadowAlertDialog.getLatestAlertDialog ()).getMessage ().toString ();
        // Clearing the record makes the next latestMessage wait for a new dialog instead of
        // returning this one again.
        ShadowAlertDialog.reset ();
        return message;
    }

    @Test
    public void anAwardIsRedeemedOnce () throws Exception
    {
        // coachcarter checked in once: the "Regular" award (100 points) is complete.
        openRewards ("coachcarter", "carter123");
        // Raw position 1 is the first award, right below the header.
        View row = mList.getAdapter ().getView (1, null, mList);
        assertEquals ("Regular", ((TextView) row.findViewById (R.id.rewardTitleTextView)).getText ().toString ());
        assertEquals (100, ((ProgressBar) row.findViewById (R.id.progressBar)).getProgress ());
        int before = points ();

        // A tap on a completed award redeems it, which adds its 100 points.
        mList.performItemClick (null, 1, 0);
        assertFalse (latestMessage ().isEmpty ());
        assertEquals (before + 100, points ());

        // A second tap still shows a message, but the points stay at before + 100.
        mList.performItemClick (null, 1, 0);
        assertFalse (latestMessage ().isEmpty ());
        assertEquals (before + 100, points ());
    }

    @Test
    public void aPurchaseSendsTheChosenOptionAndTheLimitPerPersonRefusesAnother () throws Exception
    {
        openRewards ("coachcarter", "carter123");
        SFRewardPrizeDetailsActivity details = openPrize (0);
        Button purchase = details.findViewById (R.id.prizePurchaseButton);
        assertEquals ("Team T-Shirt", ((TextView) details.findViewById (R.id.prizeTitleTextView)).getText ().toString ());
        assertEquals ("5 Available   1 Max/Person", ((TextView) details.findViewById (R.id.prizeSubtitleTextView)).getText ().toString ());
        assertEquals ("PURCHASE", purchase.getText ().toString ());
        int before = points ();

        Spinner options = details.findViewById (R.id.prizeSpinner);
        // Option 1 is "M"; the looper is run so the selection listener sees the choice before the
        // purchase.
        options.setSelection (1);
        shadowOf (android.os.Looper.getMainLooper ()).idle ();
        purchase.performClick ();
        // The button is re-enabled once the purchase request has finished, so the points are read
        // only after it.
        TestSupport.waitUntil (() -> purchase.isEnabled ());
        // The shirt costs 500 points.
        assertEquals (before - 500, points ());
        // The bought copy's pickup row shows without reopening the screen.
        TestSupport.waitUntil (() -> details.findViewById (R.id.prizePickUpButton) != null);
        // The copy was taken from option "M" (stock 2 -> 1); "S" keeps its 2.
        JSONArray shirtOptions = feedItem ("title", "Team T-Shirt").getJSONArray ("options");
        assertEquals ("2", shirtOptions.getJSONObject (0).getString ("available_int"));
        assertEquals ("1", shirtOptions.getJSONObject (1).getString ("available_int"));

        // Clears earlier dialogs so that latestMessage returns the reply to this second purchase,
        // which the one per person limit refuses.
        ShadowAlertDialog.reset ();
        purchase.performClick ();
        assertFalse (latestMessage ().isEmpty ());
        assertEquals (before - 500, points ());
    }

    @Test
    public void withoutEnoughPointsThePrizeIsLockedAndAPurchaseRefused () throws Exception
    {
        openRewards ("broke_fan", "broke123");
        SFRewardPrizeDetailsActivity details = openPrize (2);
        Button purchase = details.findViewById (R.id.prizePurchaseButton);
        // broke_fan cannot afford prize 2, so its button reads LOCKED and is disabled.
        assertEquals ("LOCKED", purchase.getText ().toString ());
        assertFalse (purchase.isEnabled ());

        // Calls the purchase API directly, past the disabled button; the server must refuse it and
        // leave the 10 points.
        Response<ResponseBody> refused = SFApiUtils.getSecureService (details).purchasePrize ("3", "0").execute ();
        assertFalse (refused.isSuccessful ());
        assertEquals (10, points ());
    }

    @Test
    public void aPickedUpCopyNoLongerOffersPickup () throws Exception
    {
        // coachcarter bought a sticker pack that is not picked up yet.
        openRewards ("coachcarter", "carter123");
        SFRewardPrizeDetailsActivity details = openPrize (2);
        // The pickup row appears only after the user's purchases load, so the test waits for it.
        TestSupport.waitUntil (() -> details.findViewById (R.id.prizePickUpButton) != null);
        Button pickup = details.findViewById (R.id.prizePickUpButton);
        assertEquals ("PICK UP", pickup.getText ().toString ());
        assertTrue (pickup.isEnabled ());
        // The copy's name and the action bar are light on the dark panel.
        assertEquals (Color.WHITE, ((TextView) details.findViewById (R.id.prizePickUpPromptTextView)).getCurrentTextColor ());
        assertEquals (Color.WHITE, ((TextView) details.findViewById (R.id.actionBarLikeMultipleTextView)).getCurrentTextColor ());

        pickup.performClick ();
        TestSupport.waitUntil (() -> ShadowAlertDialog.getLatestAlertDialog () != null);
        // The positive button confirms the pickup.
        ShadowAlertDialog.getLatestAlertDialog ().getButton (DialogInterface.BUTTON_POSITIVE).performClick ();
        // The list is fetched again and the copy's row is rebuilt as picked up.
        TestSupport.waitUntil (() -> {
            Button row = details.findViewById (R.id.prizePickUpButton);
            // The view must differ from the old button, which shows the row was rebuilt after the
            // refetch, and it must read "PICKED UP" and be disabled.
            return row != pickup && "PICKED UP".equals (row.getText ().toString ()) && !row.isEnabled ();
        });
    }

    @Test
    public void copiesWaitingAndPickedUpEachKeepTheirButtonColour () throws Exception
    {
        // A purchase of prize 3 marked used is added to the server's purchases table before the
        // screen opens, so one waiting copy and one picked-up copy are listed together.
        JsonObject pickedUp = new GsonBuilder ().create ().fromJson ("{\"id\": \"2\", \"uid\": \"2\", \"pid\": \"3\", \"poid\": \"0\", "
                + "\"used\": \"1\", \"ps_title\": \"Otters Sticker Pack\", \"tx\": \"2026-12-11 12:00:00\"}", JsonObject.class);
        EventTestState.table (TestSupport.server (), "purchases").add (pickedUp);
        openRewards ("coachcarter", "carter123");
        SFRewardPrizeDetailsActivity details = openPrize (2);
        TestSupport.waitUntil (() -> button (details, "PICKED UP") != null && button (details, "PICK UP") != null);
        // The waiting copy uses the brand's primary colour, the picked-up copy a fixed grey.
        assertEquals (SFBrand.getPrimaryColor (details), colour (button (details, "PICK UP")));
        assertEquals (Color.parseColor ("#545454"), colour (button (details, "PICKED UP")));
    }

    private static Button button (SFRewardPrizeDetailsActivity details, String text)
    {
        ArrayList<View> found = new ArrayList<> ();
        // findViewsWithText matches text ignoring case and as a substring; "PICK UP" is not
        // contained in "PICKED UP", so the two lookups find different buttons, and with no match
        // this returns null.
        details.getWindow ().getDecorView ().findViewsWithText (found, text, View.FIND_VIEWS_WITH_TEXT);
        return found.isEmpty () ? null : (Button) found.get (0);
    }

    private static int colour (Button button)
    {
        // The background must be a GradientDrawable; its colour list's default colour is compared.
        return ((GradientDrawable) button.getBackground ()).getColor ().getDefaultColor ();
    }

    @Test
    public void likeIsStoredByTheServerAndShareOpensTheShareSheet () throws Exception
    {
        openRewards ("coachcarter", "carter123");
        // Position 1 is the first award's row.
        View row = mList.getAdapter ().getView (1, null, mList);
        // The bar's own handlers (ButterKnife's click debouncer needs a row attached to a window).
        SFCellActionBar bar = row.findViewById (R.id.actionBarView);
        bar.likeButtonClicked (bar.findViewById (R.id.actionBarLikeButton));
        // The quotes make the id match exact, so a longer id that starts with AW1 does not count.
        TestSupport.waitUntil (() -> TestSupport.hearts (SFApiUtils.getSecureService (mRewards).getRewardsFeed (null)).contains ("\"AW1\""));

        bar.shareButtonClicked (bar.findViewById (R.id.actionBarShareButton));
        Intent share = shadowOf (mRewards).getNextStartedActivity ();
        assertEquals (Intent.ACTION_CHOOSER, share.getAction ());
        // The chooser wraps the share intent in EXTRA_INTENT, which carries the award's share
        // text.
        assertEquals ("I am an Otters regular!", ((Intent) share.getParcelableExtra (Intent.EXTRA_INTENT)).getStringExtra (Intent.EXTRA_TEXT));
    }
}
