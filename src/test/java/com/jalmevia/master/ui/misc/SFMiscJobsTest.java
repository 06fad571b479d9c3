/*
 * Tests the smaller menu screens (offers, leaders, lists, pages, web page, rosters, social feed
 * and gameday code), mostly by opening each one from the menu and reading its rows. showList
 * builds the screen named by an intent and hands back its list through a one-element array. row,
 * tap and text work on the single section, where raw position 0 is the header. Dialog results are
 * read through dialogMessage, and redeem chains a tap, a confirmation and the reply dialog. Some
 * tests edit the server's seeded state first through EventTestState.
 */
package com.jalmevia.master.ui.misc;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.graphics.drawable.Drawable;
import android.support.design.widget.TabLayout;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.jalmevia.master.R;
import com.jalmevia.master.TestSupport;
import com.jalmevia.master.transport.SFApiUtils;
import com.jalmevia.master.ui.MenuNavigation;
import com.jalmevia.master.ui.account.SFProfileActivity;
import com.jalmevia.master.ui.components.SFCellActionBar;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import server.EventTestState;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Offers, leaders, lists, pages, web page, rosters, social feed and gameday code, each from the app's
 * start (splash, home, menu) against the replacement server.
 */
@RunWith(RobolectricTestRunner.class)
public class SFMiscJobsTest {
    /**
     * Shared rule from TestSupport, applied around every test in this class.
     */
    @Rule
    public final TestRule mSettle = TestSupport.SETTLE;

    private Application mApp;

    @Before
    public void setUp() {
        mApp = RuntimeEnvironment.getApplication();
        // Each test starts from the state TestSupport.reset leaves.
        TestSupport.reset();
    }

    /** Starts the screen the intent names and waits for its list to fill. */
    private static <T extends Activity> T showList(Class<T> type, Intent intent, ListView list[]) {
        assertEquals(type.getName(), intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        list[0] = activity.findViewById(android.R.id.list);
        // Waits for an adapter to be set and for the list to be visible.
        TestSupport.waitUntil(() -> list[0].getAdapter() != null && list[0].getVisibility() == View.VISIBLE);
        return activity;
    }

    /** The row view of item i of the single section (raw position 0 is the section header). */
    private static View row(ListView list, int i) {
        return list.getAdapter().getView(i + 1, null, list);
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** Taps item i of the single section. */
    private static void tap(ListView list, int i) {
        // Passes a null view and id 0, so only the position reaches the click listener.
        list.performItemClick(null, i + 1, 0);
    }

    private static String dialogMessage() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Reads the message view by android.R.id.message, which the platform alert layout uses for
        // its message text.
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    private static String redeem(ListView list, int i) throws Exception {
        tap(list, i);
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The reply counts only when it is a different dialog from the confirmation and is
        // showing, so the confirmation's own message is never returned.
        TestSupport.waitUntil(() -> ShadowDialog.getLatestDialog() != confirm && ShadowDialog.getLatestDialog().isShowing());
        return dialogMessage();
    }

    @Test
    public void offerIsRedeemedOncePerUser() throws Exception {
        // Removes expires_formatted from the offer with oid 2 in the server's table before the
        // screen fetches it, so that offer's row should show an empty expiration line.
        EventTestState.row(TestSupport.server(), "offers", "oid", "2").remove("expires_formatted");
        ListView[] list = new ListView[1];
        showList(SFOffersActivity.class, MenuNavigation.openModule("otterfan", "otter123", "Offers"), list);
        assertEquals("2 for 1 Pizza", text(row(list[0], 0), R.id.offerTitleTextView));
        assertEquals("Expires on 12/31/26", text(row(list[0], 0), R.id.offerExpirationTextView));
        assertEquals("", text(row(list[0], 1), R.id.offerExpirationTextView));

        assertTrue(redeem(list[0], 0).startsWith("Offer redeemed"));
        // A second redemption of the same offer by the same user returns the server's refusal as
        // the dialog message.
        assertEquals("You have already redeemed this offer.", redeem(list[0], 0));
    }

    @Test
    public void likedOfferShowsAsLiked() throws Exception {
        ListView[] list = new ListView[1];
        Intent intent = MenuNavigation.openModule("otterfan", "otter123", "Offers");
        showList(SFOffersActivity.class, intent, list);
        SFCellActionBar bar = row(list[0], 0).findViewById(R.id.actionBarView);
        assertFalse(bar.isHearted());
        // called directly: a click on a row that is not in a window would leave ButterKnife's
        // debouncer shut for the rest of the run
        bar.likeButtonClicked(bar.findViewById(R.id.actionBarLikeButton));
        TestSupport.waitUntil(() -> TestSupport.hearts(SFApiUtils.getSecureService(mApp).getOffersFeed(null)).contains("\"O1\""));

        // the row drawn again, and the screen opened again with the server's hearts, show the like
        assertTrue(((SFCellActionBar) row(list[0], 0).findViewById(R.id.actionBarView)).isHearted());
        // Reopens the screen with the same intent and reuses the array, so the second check reads
        // hearts that come from a fresh fetch.
        showList(SFOffersActivity.class, intent, list);
        assertTrue(((SFCellActionBar) row(list[0], 0).findViewById(R.id.actionBarView)).isHearted());
    }

    @Test
    public void leaderboardIsRankedByPointsAndOpensTheProfile() throws Exception {
        ListView[] list = new ListView[1];
        // Null credentials open the module without signing in.
        SFLeadersActivity leaders = showList(SFLeadersActivity.class, MenuNavigation.openModule(null, null, "Leaders"), list);
        // Expected order by points, highest first; each row's rank text is its index plus 1.
        String[] order = {"coachcarter", "otterfan", "sam_rivers", "broke_fan"};
        for (int i = 0; i < order.length; i++) {
            View row = row(list[0], i);
            assertEquals(order[i], text(row, R.id.leaderNameTextView));
            assertEquals(String.valueOf(i + 1), text(row, R.id.leaderRankTextView));
        }
        assertEquals("2,400", text(row(list[0], 0), R.id.leaderPointsTextView));
        assertEquals(View.VISIBLE, row(list[0], 0).findViewById(R.id.crownImageView).getVisibility());

        // Item 1 is otterfan, whose profile should open with user id "1".
        tap(list[0], 1);
        Intent profile = shadowOf(leaders).getNextStartedActivity();
        assertEquals(SFProfileActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals("1", profile.getStringExtra(SFProfileActivity.EXTRA_USER_ID));
    }

    @Test
    public void listShowsImageOrTextRows() throws Exception {
        ListView[] list = new ListView[1];
        showList(SFListsActivity.class, MenuNavigation.openModule(null, null, "Lists"), list);
        assertEquals(View.VISIBLE, row(list[0], 0).findViewById(R.id.listContentImageView).getVisibility());
        assertEquals("Parking & directions", text(row(list[0], 1), R.id.listContentTextView));
    }

    @Test
    public void pageOpensInTheInAppWebPage() throws Exception {
        ListView[] list = new ListView[1];
        SFPagesActivity pages = showList(SFPagesActivity.class, MenuNavigation.openModule(null, null, "Pages"), list);
        assertEquals("Parking", text(row(list[0], 2), R.id.listContentTextView));

        tap(list[0], 2);
        Intent intent = shadowOf(pages).getNextStartedActivity();
        assertEquals(SFWebActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("Parking", intent.getStringExtra("EXTRA_WEB_TITLE"));
        SFWebActivity web = Robolectric.buildActivity(SFWebActivity.class, intent).setup().get();
        assertEquals("Parking", web.getSupportActionBar().getTitle());
        // The web screen loads the page from the server's own address, not a path relative to the
        // app.
        assertEquals(TestSupport.server().url() + "/pages/parking", shadowOf(web.mWebView).getLastLoadedUrl());
    }

    @Test
    public void pdfPageIsShownOnceThroughTheDocsViewer() {
        String pdf = TestSupport.server().url() + "/media/seed/fan-code.pdf";
        Intent intent = new Intent(mApp, SFWebActivity.class).putExtra("EXTRA_WEB_URL", pdf);
        SFWebActivity web = Robolectric.buildActivity(SFWebActivity.class, intent).setup().get();
        WebView view = web.mWebView;

        // Calls the web view client's onPageFinished directly; for a .pdf address the screen loads
        // the docs viewer with the PDF address URL-encoded.
        shadowOf(view).getWebViewClient().onPageFinished(view, pdf);
        String viewer = "http://docs.google.com/gview?embedded=true&url=" + Uri.encode(pdf);
        assertEquals(viewer, shadowOf(view).getLastLoadedUrl());

        // the viewer's own address also ends in .pdf; it is not wrapped again
        shadowOf(view).getWebViewClient().onPageFinished(view, viewer);
        // about:blank serves as a marker: had the next onPageFinished loaded the viewer again, the
        // last loaded URL would no longer be about:blank.
        view.loadUrl("about:blank");
        shadowOf(view).getWebViewClient().onPageFinished(view, viewer);
        assertEquals("about:blank", shadowOf(view).getLastLoadedUrl());
    }

    @Test
    public void failedPageLoadIsReportedInADialog() {
        SFWebActivity web = Robolectric.buildActivity(SFWebActivity.class).setup().get();
        // The dialog shows the error description passed to onReceivedError.
        shadowOf(web.mWebView).getWebViewClient().onReceivedError(web.mWebView, -2, "net::ERR_NAME_NOT_RESOLVED", "http://www.sportsapp.example");
        assertEquals("net::ERR_NAME_NOT_RESOLVED", dialogMessage());
    }

    @Test
    public void rosterTabsComeFromMetaToggleAndOpenACard() throws Exception {
        ListView[] list = new ListView[1];
        SFRostersActivity rosters = showList(SFRostersActivity.class, MenuNavigation.openModule(null, null, "Rosters"), list);
        TabLayout tabs = rosters.findViewById(R.id.rostersTabs);
        // The tab names are expected from the feed's meta data, one tab per team.
        assertEquals(2, tabs.getTabCount());
        assertEquals("Men's Basketball", tabs.getTabAt(0).getText());
        assertEquals("Women's Basketball", tabs.getTabAt(1).getText());

        // Selecting tab 1 changes the list's rows to that team's roster.
        tabs.getTabAt(1).select();
        assertEquals("Maya Stone", text(row(list[0], 0), R.id.rosterTitleTextView));

        tabs.getTabAt(0).select();
        tap(list[0], 0);
        Intent intent = shadowOf(rosters).getNextStartedActivity();
        assertEquals(SFRosterDetailsActivity.class.getName(), intent.getComponent().getClassName());
        SFRosterDetailsActivity card = Robolectric.buildActivity(SFRosterDetailsActivity.class, intent).setup().get();
        assertEquals("Jordan Banks", card.mRosterNameTextView.getText().toString());
        assertEquals("Guard, No. 4. Senior from Riverside.", card.mRosterBioTextView.getText().toString());
        // The roster card gets its player as a JSON extra, which includes the player's image file
        // name.
        assertTrue(intent.getStringExtra("EXTRA_ROSTER").contains("banks-1.png"));
    }

    @Test
    public void rostersAndSocialFeedStartedWithoutAModuleStillListTheirFeeds() {
        ListView[] list = new ListView[1];
        // Intents without module extras; both screens must still fill their lists, and the array
        // is reused for the second screen.
        showList(SFRostersActivity.class, new Intent(mApp, SFRostersActivity.class), list);
        showList(SFSocialFeedActivity.class, new Intent(mApp, SFSocialFeedActivity.class), list);
    }

    @Test
    public void socialPostShowsItsAgeAndOpensTheAuthor() throws Exception {
        ListView[] list = new ListView[1];
        SFSocialFeedActivity social = showList(SFSocialFeedActivity.class, MenuNavigation.openModule(null, null, "Social"), list);
        View row = row(list[0], 0);
        assertEquals("@otters", text(row, R.id.socialUserNameTextView));
        // Accepts "now" or a number followed by a unit letter, for example "5m" or "3d".
        assertTrue(text(row, R.id.socialPostTimeTextView).matches("now|\\d+[mhdw]"));
        // the post picture has a height of its own, well within the screen
        row.measure(View.MeasureSpec.makeMeasureSpec(list[0].getWidth(), View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
        int pictureHeight = row.findViewById(R.id.socialPostImageView).getMeasuredHeight();
        // The picture must have a positive height that is below half the screen height.
        assertTrue(pictureHeight > 0 && pictureHeight < social.getResources().getDisplayMetrics().heightPixels / 2);

        tap(list[0], 0);
        Intent browser = shadowOf(social).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        // Tapping a post opens the author's address in a VIEW intent.
        assertEquals("http://social.example/otters", browser.getDataString());
    }

    @Test
    public void gamedayLinkShowsTheBundledCode() throws Exception {
        Intent intent = MenuNavigation.openModule(null, null, "Gameday Pass");
        assertEquals(SFQRCodeActivity.class.getName(), intent.getComponent().getClassName());
        SFQRCodeActivity qr = Robolectric.buildActivity(SFQRCodeActivity.class, intent).setup().get();
        assertEquals("Gameday Pass", qr.getSupportActionBar().getTitle());
        Drawable code = qr.mQRCodeImageView.getDrawable();
        assertNotNull(code);
        // The code image must be created from the bundled gameday_code resource.
        assertEquals(R.drawable.gameday_code, shadowOf(code).getCreatedFromResId());
    }
}
