/*
 * Tests the fan poll list as sam_rivers, reaching it through the menu and checking it against the
 * server's seeded polls. openPolls must run first, because it stores the activity and the
 * sectioned adapter that row, percent and the assertions read. Rows are built from the adapter
 * with no convertView, so each call to row reflects the adapter's current data. Votes and likes
 * are checked by waiting until the adapter or a direct API fetch shows the server's new values.
 */
package com.jalmevia.master.ui.fanpoll;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalmevia.master.R;
import com.jalmevia.master.TestSupport;
import com.jalmevia.master.adapters.PinnedHeaderListView;
import com.jalmevia.master.adapters.SectionedBaseAdapter;
import com.jalmevia.master.models.SFFanPoll;
import com.jalmevia.master.transport.SFApiUtils;
import com.jalmevia.master.ui.MenuNavigation;
import com.jalmevia.master.ui.components.SFCellActionBar;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SFFanPollActivityTest
{
    /**
     * Shared rule from TestSupport, applied around every test in this class.
     */
    @Rule
    public final TestRule mSettle = TestSupport.SETTLE;

    /**
     * Both fields are null until openPolls has run.
     */
    private SFFanPollActivity mActivity;
    private SectionedBaseAdapter mAdapter;

    @Before
    public void setUp ()
    {
        // Each test starts from the state TestSupport.reset leaves.
        TestSupport.reset ();
    }

    /** Fan polls from the menu; sam_rivers voted "Herons" in poll 1 and not in poll 2. */
    private void openPolls () throws Exception
    {
        Intent intent = MenuNavigation.openModule ("sam_rivers", "rivers123", "fanpoll");
        assertEquals (SFFanPollActivity.class.getName (), intent.getComponent ().getClassName ());
        mActivity = Robolectric.buildActivity (SFFanPollActivity.class, intent).setup ().get ();
        PinnedHeaderListView list = mActivity.findViewById (android.R.id.list);
        // A count above 1 means at least one poll row exists besides the section header at raw
        // position 0.
        TestSupport.waitUntil (() -> list.getAdapter () != null && list.getAdapter ().getCount () > 1);
        mAdapter = (SectionedBaseAdapter) list.getAdapter ();
    }

    /** The row of the poll at this position (raw position 0 is the section header). */
    private View row (int position)
    {
        // Adds 1 to skip the header, so position 0 is the first poll; with a null convertView a
        // fresh row is inflated on every call.
        return mAdapter.getView (position + 1, null, (ViewGroup) mActivity.findViewById (android.R.id.list));
    }

    private static String percent (View row, int answer)
    {
        ViewGroup results = row.findViewById (R.id.fanPollResultsContainer);
        // The results container holds one child per answer in answer order, so answer 0 is its
        // first child.
        return ((TextView) results.getChildAt (answer).findViewById (R.id.resultPercentTextView)).getText ().toString ();
    }

    @Test
    public void votedPollShowsSharesOfVotesAndAVoteShowsTheNewResults () throws Exception
    {
        openPolls ();
        // Poll 1: voted, results of two votes (Otters 1, Herons 1); poll 2: not voted, choices.
        View voted = row (0);
        assertEquals (View.VISIBLE, voted.findViewById (R.id.fanPollResultsContainer).getVisibility ());
        assertEquals (View.INVISIBLE, voted.findViewById (R.id.fanPollAnswersContainer).getVisibility ());
        // Poll 1 has two votes and one for the first answer, so 1 of 2 shows as "50.0%".
        assertEquals ("50.0%", percent (voted, 0));
        View open = row (1);
        assertEquals (View.VISIBLE, open.findViewById (R.id.fanPollAnswersContainer).getVisibility ());
        assertEquals (View.INVISIBLE, open.findViewById (R.id.fanPollResultsContainer).getVisibility ());

        // Vote "Pretzels" in poll 2 (which had one vote, for Nachos): the server's counts come back.
        ((ViewGroup) open.findViewById (R.id.fanPollAnswersContainer)).getChildAt (0).performClick ();
        // getItem(0, 1) is poll 2; its response count goes from 1 to 2 once this vote is stored.
        TestSupport.waitUntil (() -> ((SFFanPoll) mAdapter.getItem (0, 1)).getResults ().getResponses () == 2);
        View after = row (1);
        assertEquals (View.VISIBLE, after.findViewById (R.id.fanPollResultsContainer).getVisibility ());
        assertEquals ("50.0%", percent (after, 0));
        // After the vote Pretzels and Nachos each have 1 of 2 votes, and answer 2 has none, so it
        // shows "0.0%".
        assertEquals ("0.0%", percent (after, 2));
    }

    @Test
    public void aSecondVoteIsRefusedWithTheServersMessage () throws Exception
    {
        openPolls ();
        View open = row (1);
        // The user votes elsewhere while this list still offers the choices.
        SFApiUtils.getSecureService (mActivity).voteFanPoll ("2", "Nachos").execute ();

        ((ViewGroup) open.findViewById (R.id.fanPollAnswersContainer)).getChildAt (0).performClick ();
        TestSupport.waitUntil (() -> ShadowAlertDialog.getLatestAlertDialog () != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog ();
        assertEquals ("You have already voted in this poll.", shadowOf (dialog).getMessage ().toString ());
        // The refetched poll keeps the first vote.
        TestSupport.waitUntil (() -> "Nachos".equals (((SFFanPoll) mAdapter.getItem (0, 1)).getVote ()));
    }

    @Test
    public void likeIsStoredByTheServerAndShareOpensTheShareSheet () throws Exception
    {
        openPolls ();
        View open = row (1);
        // The bar's own handlers (ButterKnife's click debouncer needs a row attached to a window).
        SFCellActionBar bar = open.findViewById (R.id.actionBarView);
        // Calls the bar's handler directly instead of performing a click on the row.
        bar.likeButtonClicked (bar.findViewById (R.id.actionBarLikeButton));
        // The quotes make the match exact, so an id such as "FP20" would not count as poll 2.
        TestSupport.waitUntil (() -> TestSupport.hearts (SFApiUtils.getSecureService (mActivity).getFanPollsFeed (null)).contains ("\"FP2\""));

        bar.shareButtonClicked (bar.findViewById (R.id.actionBarShareButton));
        Intent share = shadowOf (mActivity).getNextStartedActivity ();
        assertEquals (Intent.ACTION_CHOOSER, share.getAction ());
        // The chooser wraps the real share intent in EXTRA_INTENT, whose text is the poll's
        // question.
        assertEquals ("Best arena snack?", ((Intent) share.getParcelableExtra (Intent.EXTRA_INTENT)).getStringExtra (Intent.EXTRA_TEXT));
    }
}
