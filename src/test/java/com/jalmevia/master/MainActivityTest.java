/*
 * Runs the real SplashActivity and MainActivity under Robolectric against the replacement server,
 * reloaded from its seed before each test, and checks the home feed through both the views on
 * screen and the server's own answers. The helpers follow a fixed order: splash stores the network
 * and yields the intent for home, an optional sign-in comes next, and home builds the activity and
 * waits for feed rows. Rows are found by feed type and brought on screen with row, and click runs
 * each click's posted work before the next step. Waits go through TestSupport.waitUntil because
 * the feed, hearts and votes arrive asynchronously.
 */
package com.jalmevia.master;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.provider.CalendarContract;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalmevia.master.models.SFFanCam;
import com.jalmevia.master.models.SFFanPoll;
import com.jalmevia.master.models.SFHome;
import com.jalmevia.master.transport.SFApiUtils;
import com.jalmevia.master.ui.account.SFProfileActivity;
import com.jalmevia.master.ui.components.SFCellActionBar;
import com.jalmevia.master.util.SFPreferences;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.HashSet;
import java.util.Set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The home screen from the app's start, against the replacement server. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Keeps answers to this test's requests from landing in the next test.
     */
    @Rule
    public final TestRule mSettle = TestSupport.SETTLE;

    /**
     * The same application the activities use, so preferences written here are the ones they read.
     */
    private final Context mContext = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        TestSupport.reset();
    }

    /** Runs the launcher screen and returns the intent it starts. */
    private Intent splash() {
        // setup takes the splash through create, start and resume; Robolectric records the
        // activity it starts instead of launching it.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        return shadowOf(splash).getNextStartedActivity();
    }

    private MainActivity home(Intent intent) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        // More than one item means the feed arrived, since position 0 is the section header.
        TestSupport.waitUntil(() -> main.mListView.getAdapter().getCount() > 1);
        return main;
    }

    private MainActivity homeAs(String username, String password) throws Exception {
        // The splash must run first because it stores the network whose nid loginAs sends, and
        // signing in before home is built makes home's first feed the signed-in one.
        Intent intent = splash();
        TestSupport.loginAs(mContext, username, password);
        return home(intent);
    }

    /** List position (the section header is 0) of the first feed item of the type. */
    private static int position(MainActivity main, String type) {
        // Starts at 1 to skip the header and returns the first match, so later items of the same
        // type can't be reached through this helper.
        for (int i = 1; i < main.mListView.getAdapter().getCount(); i++) {
            SFHome item = (SFHome) main.mListView.getAdapter().getItem(i);
            if (item.getType().equals(type)) {
                return i;
            }
        }
        throw new AssertionError("no " + type);
    }

    /** The row on screen at the list position. */
    private static View row(MainActivity main, int position) {
        // ListView keeps views only for visible rows, so the position is scrolled into view and
        // laid out before the lookup; the child index is relative, e.g. position 7 with first
        // visible 5 is child 2.
        main.mListView.setSelection(position);
        shadowOf(Looper.getMainLooper()).idle();
        return main.mListView.getChildAt(position - main.mListView.getFirstVisiblePosition());
    }

    /** Clicks, then lets ButterKnife's one-click-at-a-time guard reset. */
    private static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static SFCellActionBar actionBar(View row) {
        return (SFCellActionBar) row.findViewById(R.id.actionBarView);
    }

    /** Whether the server's feed lists the hvalue among the signed-in user's hearts. */
    private boolean serverHearted(String hvalue) {
        // The hvalue is matched with its quotes, so E1 does not match inside E10.
        return TestSupport.hearts(SFApiUtils.getSecureService(mContext).getHomescreenFeed()).contains("\"" + hvalue + "\"");
    }

    /** The feed's poll with the question. */
    private static SFFanPoll poll(MainActivity main, String question) {
        for (int i = 1; i < main.mListView.getAdapter().getCount(); i++) {
            Object item = ((SFHome) main.mListView.getAdapter().getItem(i)).getModuleObject();
            // Polls share one feed type, so the question tells them apart.
            if (item instanceof SFFanPoll && question.equals(((SFFanPoll) item).getQuestion())) {
                return (SFFanPoll) item;
            }
        }
        throw new AssertionError("no poll " + question);
    }

    @Test
    public void startStoresTheNetworkAndReachesTheHomeFeed() {
        Intent intent = splash();
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("259", SFPreferences.getCurrentNetwork(mContext).getNid());
        // a stored key the server no longer knows (it keeps sessions in memory) still gets the feed
        SFPreferences.setLoginKey(mContext, "key-from-before-a-server-restart");

        MainActivity main = home(intent);
        assertEquals(View.GONE, main.mProgressIndicatorContainer.getVisibility());
        assertEquals("0 PTS", main.mPointsTextView.getText().toString());
        // the splash asked for the network to be installed; the answer clears that
        TestSupport.waitUntil(() -> !SFPreferences.getShouldInstallNetwork(mContext));
    }

    @Test
    public void signedInHomeShowsPointsBadgeAndTheNetworkBackground() throws Exception {
        Intent intent = splash();
        TestSupport.loginAs(mContext, "otterfan", "otter123");
        // The controller is kept so the same activity can be paused and resumed later in the test.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
        MainActivity main = controller.get();
        View badge = main.findViewById(R.id.badgeContainerView);
        // Points show at once from the stored user, while the badge is polled because it appears
        // later.
        assertEquals("1250 PTS", main.mPointsTextView.getText().toString());
        TestSupport.waitUntil(() -> badge.getVisibility() == View.VISIBLE);
        assertEquals("3", ((TextView) main.findViewById(R.id.badgeTextView)).getText().toString());
        TestSupport.waitUntil(() -> main.mBackgroundImageView.getDrawable() != null);

        // Points earned elsewhere (the profile stores the user it fetches) show when home is back.
        SFApiUtils.getSecureService(mContext).redeemPromoCode("", "OTTERS50", "").execute();
        Robolectric.buildActivity(SFProfileActivity.class).setup();
        // The points move from 1250 to 1300 only once the profile screen's request has stored the
        // updated user.
        TestSupport.waitUntil(() -> "1300".equals(SFPreferences.getCurrentUser(mContext).getStats().getPoints()));
        // Zeroing the badge first means the wait below can pass only if resuming shows it again.
        main.mNavBarContainer.setBadgeCount(0);
        // After the pause and resume the text must show the stored 1300 points.
        controller.pause().resume();
        assertEquals("1300 PTS", main.mPointsTextView.getText().toString());
        TestSupport.waitUntil(() -> badge.getVisibility() == View.VISIBLE);

        // Logging out resets the points text and hides the badge while the activity stays open.
        SFApplication.getSessionManager().logOut();
        assertEquals("0 PTS", main.mPointsTextView.getText().toString());
        assertEquals(View.INVISIBLE, badge.getVisibility());
    }

    @Test
    public void feedShowsEveryRowKind() {
        MainActivity main = home(splash());
        Set<String> shown = new HashSet<>();
        // Each row kind is told apart by a view id only it has, checked in this order; a photo and
        // an ad share the image view and differ by whether the flag button shows, and a row that
        // matches nothing else is read as a reward.
        for (int i = 1; i < main.mListView.getAdapter().getCount(); i++) {
            View row = row(main, i);
            if (row.findViewById(R.id.eventImageView) != null) {
                shown.add("event " + ((TextView) row.findViewById(R.id.thumbTitleTextView)).getText());
            } else if (row.findViewById(R.id.fanCamVideoView) != null) {
                shown.add("video");
            } else if (row.findViewById(R.id.fanCamImageView) != null) {
                shown.add(row.findViewById(R.id.actionBarFlagButton).getVisibility() == View.VISIBLE ? "photo" : "ad");
            } else if (row.findViewById(R.id.fanPollQuestionTextView) != null) {
                shown.add("poll " + ((TextView) row.findViewById(R.id.fanPollQuestionTextView)).getText());
            } else if (row.findViewById(R.id.offerTitleTextView) != null) {
                shown.add("offer " + ((TextView) row.findViewById(R.id.offerTitleTextView)).getText());
            } else {
                shown.add("reward " + ((TextView) row.findViewById(R.id.rewardTitleTextView)).getText());
            }
        }
        // Names and titles expected from the server's seed; the set may hold more kinds than
        // these.
        for (String kind : new String[] {"event Otters vs Herons", "photo", "video", "poll Who wins tonight?", "ad",
                "offer 2 for 1 Pizza", "reward Regular", "reward Team T-Shirt"}) {
            assertTrue(kind + " in " + shown, shown.contains(kind));
        }
    }

    @Test
    public void likeSendsTheHeartAndTheNextFeedShowsIt() throws Exception {
        MainActivity main = homeAs("sam_rivers", "rivers123");
        SFCellActionBar bar = actionBar(row(main, position(main, "event")));
        // The seed starts this user with no heart on the event.
        assertFalse(bar.isHearted());

        click(bar.findViewById(R.id.actionBarLikeButton));
        // The heart shows and is recorded locally at once, while the server's copy is polled for.
        assertTrue(bar.isHearted());
        assertTrue(SFApplication.getDataManager().isEventHearted("E1"));
        TestSupport.waitUntil(() -> serverHearted("E1"));

        // the next feed alone (not the local heart) marks it
        SFApplication.getDataManager().setEventHearts(new JSONArray());
        // A plain intent is enough here, since the network is already stored.
        MainActivity next = home(new Intent(mContext, MainActivity.class));
        SFCellActionBar nextBar = actionBar(row(next, position(next, "event")));
        assertTrue(nextBar.isHearted());

        // and an unlike of that earlier heart holds at the load after
        click(nextBar.findViewById(R.id.actionBarLikeButton));
        TestSupport.waitUntil(() -> !serverHearted("E1"));
        MainActivity last = home(new Intent(mContext, MainActivity.class));
        assertFalse(actionBar(row(last, position(last, "event"))).isHearted());
    }

    @Test
    public void eventRowSharesAddsToCalendarAndOpensTickets() {
        MainActivity main = home(splash());
        SFCellActionBar bar = actionBar(row(main, position(main, "event")));

        click(bar.findViewById(R.id.actionBarShareButton));
        // getNextStartedActivity hands out started intents in order and removes each one, so each
        // click is checked against its own intent.
        Intent share = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        // The chooser wraps the send intent in its EXTRA_INTENT.
        Intent send = share.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());

        click(bar.findViewById(R.id.actionBarCalendarButton));
        Intent calendar = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_INSERT, calendar.getAction());
        assertEquals("vnd.android.cursor.item/event", calendar.getType());
        // The calendar title is the event's title from the feed.
        assertEquals("Otters vs Herons", calendar.getStringExtra(CalendarContract.Events.TITLE));

        click(bar.findViewById(R.id.actionBarLargeButton));
        Intent tickets = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, tickets.getAction());
        assertEquals("http://tickets.example/otters-herons", tickets.getDataString());
    }

    @Test
    public void flaggedFanCamLeavesTheFeed() throws Exception {
        MainActivity main = homeAs("sam_rivers", "rivers123");
        int position = position(main, "fancam");
        // The hvalue is read before flagging, since the item leaves the feed afterwards.
        String hvalue = ((SFFanCam) ((SFHome) main.mListView.getAdapter().getItem(position)).getModuleObject()).getHvalue();
        View row = row(main, position);

        click(row.findViewById(R.id.actionBarFlagButton));
        // Flagging asks for confirmation, and the positive button confirms it.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(dialog);
        click(dialog.getButton(DialogInterface.BUTTON_POSITIVE));

        TestSupport.waitUntil(() -> {
            try {
                // The raw feed body is searched for the fancam's hvalue field, so the server's
                // answer decides, not the list on screen.
                String body = SFApiUtils.getSecureService(mContext).getHomescreenFeed().execute().body().string();
                return !body.contains("\"hvalue\":\"" + hvalue + "\"");
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
    }

    @Test
    public void voteIsRecordedAndResultsShow() throws Exception {
        MainActivity main = home(splash());
        int position = -1;
        for (int i = 1; i < main.mListView.getAdapter().getCount(); i++) {
            // Compared by identity with the object that poll finds, to get its list position.
            if (((SFHome) main.mListView.getAdapter().getItem(i)).getModuleObject() == poll(main, "Best snack at the arena?")) {
                position = i;
            }
        }
        // Signed out, the server refuses the vote; its message shows and the feed comes back.
        click(((LinearLayout) row(main, position).findViewById(R.id.fanPollAnswersContainer)).getChildAt(0));
        // The refusal arrives asynchronously, so the dialog is polled for.
        TestSupport.waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals("Please log in first.", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // The reloaded feed carries no vote on this poll.
        TestSupport.waitUntil(() -> poll(main, "Best snack at the arena?").getVote().isEmpty());

        // Signing in reloads the feed with the user's votes.
        TestSupport.loginAs(mContext, "sam_rivers", "rivers123");
        // The other poll's saved Herons vote marks the reload as the signed-in feed.
        TestSupport.waitUntil(() -> "Herons".equals(poll(main, "Who wins tonight?").getVote()));

        View row = row(main, position);
        LinearLayout choices = (LinearLayout) row.findViewById(R.id.fanPollAnswersContainer);
        // The answer choices still show, since this user has not voted on this poll.
        assertEquals(View.VISIBLE, choices.getVisibility());

        click(choices.getChildAt(0));   // Pretzels

        final int pollPosition = position;
        TestSupport.waitUntil(() -> {
            SFFanPoll poll = (SFFanPoll) ((SFHome) main.mListView.getAdapter().getItem(pollPosition)).getModuleObject();
            // Two responses means this vote was counted on top of the one already recorded.
            return poll.getResults().getResponses().intValue() == 2;
        });
        View results = row(main, position).findViewById(R.id.fanPollResultsContainer);
        assertEquals(View.VISIBLE, results.getVisibility());
        // Pretzels: 1 of 2 votes
        TextView percent = (TextView) ((LinearLayout) results).getChildAt(0).findViewById(R.id.resultPercentTextView);
        // 1 of 2 responses is 50 percent, shown with one decimal place.
        assertEquals("50.0%", percent.getText().toString());
    }
}
