/*
 * Runs the account flows end to end under Robolectric against the TestSupport server: sign-in,
 * registration, SSO, the profile with its fans, trophies, edits and settings, and the tutorial.
 * Each test starts from a reset server and a splash run. start moves between screens by taking the
 * intent an activity started, checking its target class and building that activity from the same
 * intent. Results go back through receiveResult, using the intent peeked before the child was
 * started. Server work is asynchronous, so the tests wait through TestSupport.waitUntil rather
 * than a single looper idle.
 */
package com.jalmevia.master.ui.account;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;

import com.jalmevia.master.MainActivity;
import com.jalmevia.master.R;
import com.jalmevia.master.SFApplication;
import com.jalmevia.master.SplashActivity;
import com.jalmevia.master.TestSupport;
import com.jalmevia.master.models.SFNetwork;
import com.jalmevia.master.models.SFUserMeta;
import com.jalmevia.master.transport.SFApiUtils;
import com.jalmevia.master.ui.MenuNavigation;
import com.jalmevia.master.ui.settings.SFSettingsActivity;
import com.jalmevia.master.ui.settings.SettingsFlow;
import com.jalmevia.master.util.SFPreferences;

import org.json.JSONObject;
import org.junit.After;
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
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.util.Scanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The account jobs from the app's start (splash, home's profile button or the menu's account
 * module) against the replacement server, and the rules they rest on.
 */
@RunWith(RobolectricTestRunner.class)
public class SFAccountJobsTest {
    @Rule
    public final TestRule mSettle = TestSupport.SETTLE;

    /**
     * The Robolectric application for the current test, set in setUp.
     */
    private Application mApp;

    /**
     * ButterKnife's click debouncing re-enables clicks from a posted runnable, which the looper reset
     * between tests drops: every test starts, and leaves, with clicks enabled.
     */
    @Before
    @After
    public void enableClicks() throws Exception {
        SettingsFlow.enableClicks();
    }

    @Before
    public void setUp() {
        mApp = RuntimeEnvironment.getApplication();
        TestSupport.reset();
        // The splash runs first so that a network is stored before any screen is opened.
        Robolectric.buildActivity(SplashActivity.class).setup();
        // The tutorial has its own test; here it is done.
        SFPreferences.setTutorialComplete(mApp, true);
    }

    private static void idle() {
        // Runs the main-looper tasks that are due now, such as posted toasts; work on other
        // threads is not waited for.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Fails unless the next start recorded for from is the given class, then builds and runs that
     * class with the same intent, so extras reach it as they would in the app. The recorded start
     * is consumed, so each call needs a start of its own.
     */
    private static <T extends Activity> T start(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * Builds a new home screen on each call, with no intent.
     */
    private MainActivity home() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * Signed out, the home screen's profile button starts the login screen.
     */
    private SFLoginActivity openLogin() {
        MainActivity main = home();
        main.findViewById(R.id.profileView).performClick();
        return start(main, SFLoginActivity.class);
    }

    /**
     * Signed in first, so the same button starts the user's own profile instead.
     */
    private SFProfileActivity openOwnProfile() throws Exception {
        TestSupport.loginAs(mApp, "otterfan", "otter123");
        MainActivity main = home();
        main.findViewById(R.id.profileView).performClick();
        return loaded(start(main, SFProfileActivity.class));
    }

    private static SFProfileActivity loaded(final SFProfileActivity profile) {
        // An adapter on the trophy grid and a visible scroll view are the two signs taken here
        // that the profile data has loaded.
        TestSupport.waitUntil(() -> profile.mTrophyGridView.getAdapter() != null && profile.mScrollView.getVisibility() == View.VISIBLE);
        return profile;
    }

    private static String message(AlertDialog dialog) {
        return shadowOf(dialog).getMessage().toString();
    }

    @Test
    public void signInWithPasswordFromHome() {
        SFLoginActivity login = openLogin();
        login.mUsernameEditText.setText("otterfan");
        login.mPasswordEditText.setText("otter123");
        // Sign-in is asynchronous; the screen finishing with RESULT_OK is the signal that it
        // completed.
        login.mLoginButton.performClick();

        TestSupport.waitUntil(login::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        assertTrue(SFApplication.getSessionManager().isLoggedIn(true));
        assertEquals("otterfan", SFPreferences.getCurrentUser(mApp).getUsername());
    }

    @Test
    public void wrongPasswordShowsTheServersMessage() {
        SFLoginActivity login = openLogin();
        login.mUsernameEditText.setText("otterfan");
        login.mPasswordEditText.setText("nope");
        login.mLoginButton.performClick();

        TestSupport.waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        // The server's error text is shown as is, and the screen stays open with nobody signed in.
        assertEquals("Wrong username or password.", message(ShadowAlertDialog.getLatestAlertDialog()));
        assertFalse(login.isFinishing());
        assertFalse(SFApplication.getSessionManager().isLoggedIn(true));
    }

    @Test
    public void registerRefusesEmptyFieldsThenSignsIn() {
        SFLoginActivity login = openLogin();
        login.findViewById(R.id.registerButton).performClick();
        // Peeked rather than taken, so start can still consume the same start, and the intent is
        // kept for receiveResult.
        Intent intent = shadowOf(login).peekNextStartedActivityForResult().intent;
        SFRegisterActivity register = start(login, SFRegisterActivity.class);

        // Empty fields are refused in the order email, username, password. Each click toasts about
        // the first empty field, which is then filled, so the toast changes on every round.
        String[] toasts = { "Please provide a email address.", "Please enter a username.", "Please enter a password." };
        EditText[] fields = { register.mEmailEditText, register.mUsernameEditText, register.mPasswordEditText };
        String[] values = { "newfan@example.com", "newfan", "secret" };
        for (int i = 0; i < fields.length; i++) {
            register.mRegisterButton.performClick();
            // Toasts are posted, so the looper is run before the text is read.
            idle();
            assertEquals(toasts[i], ShadowToast.getTextOfLatestToast());
            fields[i].setText(values[i]);
        }
        register.mRegisterButton.performClick();
        TestSupport.waitUntil(register::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(register).getResultCode());
        assertEquals("newfan", SFPreferences.getCurrentUser(mApp).getUsername());

        // Hands the register screen's result back to the login screen, which finishes on it.
        shadowOf(login).receiveResult(intent, Activity.RESULT_OK, shadowOf(register).getResultIntent());
        assertTrue(login.isFinishing());
    }

    @Test
    public void registerWithoutAStoredNetworkSendsAnEmptyNid() {
        SFLoginActivity login = openLogin();
        login.findViewById(R.id.registerButton).performClick();
        // The network is cleared after the click but before the register screen is built, so that
        // screen runs with no network stored.
        SFPreferences.setCurrentNetwork(mApp, null);
        SFRegisterActivity register = start(login, SFRegisterActivity.class);

        Spanned terms = (Spanned) register.mTermsTextView.getText();
        // Every clickable link in the terms text must open a URL that ends with an empty nid
        // parameter.
        for (ClickableSpan link : terms.getSpans(0, terms.length(), ClickableSpan.class)) {
            link.onClick(register.mTermsTextView);
            assertTrue(shadowOf(register).getNextStartedActivity().getDataString().endsWith("?nid="));
        }
        // Registration still succeeds with no network stored.
        register.mEmailEditText.setText("nonet@example.com");
        register.mUsernameEditText.setText("nonet");
        register.mPasswordEditText.setText("secret");
        register.mRegisterButton.performClick();
        TestSupport.waitUntil(register::isFinishing);
        assertEquals("nonet", SFPreferences.getCurrentUser(mApp).getUsername());
    }

    @Test
    public void facebookFromRegisterSignsInWithTheStandInsIdentity() {
        SFLoginActivity login = openLogin();
        login.findViewById(R.id.registerButton).performClick();
        Intent intent = shadowOf(login).peekNextStartedActivityForResult().intent;
        SFRegisterActivity register = start(login, SFRegisterActivity.class);
        // The button finishes the register screen at once with result code 102.
        register.findViewById(R.id.facebookButton).performClick();
        assertEquals(102, shadowOf(register).getResultCode());

        // Passes code 102 on to the login screen, which then signs in asynchronously and finishes
        // with RESULT_OK.
        shadowOf(login).receiveResult(intent, 102, shadowOf(register).getResultIntent());
        TestSupport.waitUntil(login::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        assertTrue(SFApplication.getSessionManager().isLoggedIn(true));
        // Only the presence of a uid is checked, not a username.
        assertNotNull(SFPreferences.getCurrentUser(mApp).getUid());
    }

    @Test
    public void ssoPageSignsInWithTheUserJsonOnIt() throws Exception {
        // A sign-in stores the network of the server's config, whose SSO page the login screen offers.
        TestSupport.loginAs(mApp, "otterfan", "otter123");
        // Logged out again so the profile button opens the login screen, while the network stored
        // by the sign-in is still read below.
        SFApplication.getSessionManager().logOut();
        SFLoginActivity login = openLogin();
        assertEquals(View.VISIBLE, login.mSsoButton.getVisibility());
        login.mSsoButton.performClick();
        SFSSOLoginActivity sso = start(login, SFSSOLoginActivity.class);

        WebView webView = sso.mWebView;
        String url = shadowOf(webView).getLastLoadedUrl();
        SFNetwork network = SFPreferences.getCurrentNetwork(mApp);
        // The page URL must begin with the network's SSO sign-in URL followed by its nid as the
        // first query parameter.
        assertTrue(url.startsWith(network.getNetworkInfo().getSsoSignInUrl() + "?nid=" + network.getNid()));
        // The user signs in on the page's form; the WebView loads the answer (Robolectric's WebView
        // loads nothing itself, so the page is fetched here and handed over as evaluateJavascript does).
        String signedIn = url + "&user=otterfan&pass=otter123";
        // Must come before loadUrl: it makes later loads run the client's page start and finish
        // callbacks, after which the activity evaluates the script checked below.
        shadowOf(webView).performSuccessfulPageLoadClientCallbacks();
        webView.loadUrl(signedIn);
        idle();
        // The same URL is fetched directly from the test server to get the HTML the page would
        // have held.
        String page = fetch(signedIn);
        assertEquals("document.documentElement.outerHTML", shadowOf(webView).getLastEvaluatedJavascript());
        // evaluateJavascript answers the HTML as a JSON string literal.
        shadowOf(webView).getLastEvaluatedJavascriptCallback().onReceiveValue(JSONObject.quote(page));

        assertTrue(sso.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(sso).getResultCode());
        String key = SFPreferences.getLoginKey(mApp);
        // The stored key is used at once by the secure service, and the profile it returns must be
        // otterfan's.
        assertEquals("otterfan", new JSONObject(SFApiUtils.getSecureService(mApp).getUserProfile().execute().body().string())
                .getJSONArray("data").getJSONObject(0).getJSONObject("profile").getString("username"));
        assertNotNull(key);
    }

    private static String fetch(String url) throws Exception {
        try (InputStream in = new URL(url).openStream(); Scanner s = new Scanner(in, "UTF-8")) {
            // \A matches only at the start of the input, so next() returns the whole stream as one
            // token; an empty stream would make it throw.
            return s.useDelimiter("\\A").next();
        }
    }

    @Test
    public void profileFromTheMenuShowsStatsAndOpensTheTrophyCabinet() throws Exception {
        // Signed out, the account module opens the sign-in screen, as the nav bar does.
        MainActivity signedOut = home();
        // Opened while signed out, the account module still targets the profile screen.
        Intent account = MenuNavigation.openModule(signedOut, "account");
        assertEquals(SFProfileActivity.class.getName(), account.getComponent().getClassName());
        // Only create() runs: with nobody signed in, the profile finishes at once and starts the
        // login screen.
        SFProfileActivity nobody = Robolectric.buildActivity(SFProfileActivity.class, account).create().get();
        assertTrue(nobody.isFinishing());
        start(nobody, SFLoginActivity.class);

        TestSupport.loginAs(mApp, "otterfan", "otter123");
        MainActivity main = home();
        Intent own = MenuNavigation.openModule(main, "account");
        assertEquals(SFProfileActivity.class.getName(), own.getComponent().getClassName());
        SFProfileActivity profile = loaded(Robolectric.buildActivity(SFProfileActivity.class, own).setup().get());

        assertEquals("otterfan", profile.mProfileUserNameTextView.getText().toString());
        assertEquals(View.VISIBLE, profile.mProfileEditTextView.getVisibility());
        assertEquals(View.GONE, profile.mProfileFollowButton.getVisibility());
        // The server holds four trophies for this user.
        assertEquals(4, profile.mTrophyGridView.getAdapter().getCount());

        profile.mTrophyGridView.performItemClick(null, 0, 0);
        SFTrophyDetailsActivity cabinet = start(profile, SFTrophyDetailsActivity.class);
        GridView trophies = (GridView) cabinet.findViewById(R.id.trophyGridView);
        // Position 2 in the cabinet opens a dialog with that trophy's description.
        trophies.performItemClick(null, 2, 2);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Reach the top 3 of the leaderboard.", message(dialog));
    }

    @Test
    public void followTogglesWithTheServersFansCount() throws Exception {
        TestSupport.loginAs(mApp, "otterfan", "otter123");
        // User 3 is someone else, so the edit button is hidden and the follow button reads FOLLOW.
        Intent intent = new Intent(mApp, SFProfileActivity.class).putExtra(SFProfileActivity.EXTRA_USER_ID, "3");
        final SFProfileActivity profile = loaded(Robolectric.buildActivity(SFProfileActivity.class, intent).setup().get());
        assertEquals(View.GONE, profile.mProfileEditTextView.getVisibility());
        String fans = profile.mProfileFansCountButton.getText().toString();
        assertEquals("FOLLOW", profile.mProfileFollowButton.getText().toString());

        profile.mProfileFollowButton.performClick();
        TestSupport.waitUntil(() -> "UNFOLLOW".contentEquals(profile.mProfileFollowButton.getText()));
        // Only digits are kept from the fans label before counts are compared. Following must add
        // exactly one, and unfollowing must restore the original text.
        int before = Integer.parseInt(fans.replaceAll("\\D", ""));
        assertEquals(before + 1, Integer.parseInt(profile.mProfileFansCountButton.getText().toString().replaceAll("\\D", "")));

        profile.mProfileFollowButton.performClick();
        TestSupport.waitUntil(() -> "FOLLOW".contentEquals(profile.mProfileFollowButton.getText()));
        assertEquals(fans, profile.mProfileFansCountButton.getText().toString());
    }

    @Test
    public void fansListShowsCaptainsAndOpensTheirProfile() throws Exception {
        SFProfileActivity profile = openOwnProfile();
        profile.mProfileFansCountButton.performClick();
        final SFFansActivity fans = start(profile, SFFansActivity.class);
        // The list has no adapter until the fans have loaded, so that is the signal waited for.
        TestSupport.waitUntil(() -> fans.mListView.getAdapter() != null);

        ListView list = fans.mListView;
        // raw position 0 is the section header
        View row = list.getAdapter().getView(1, null, list);
        // Raw position 1 is the first fan, coachcarter, who is shown with the captain label.
        assertEquals("coachcarter", ((android.widget.TextView) row.findViewById(R.id.fanNameTextView)).getText().toString());
        assertEquals("Team Captain", ((android.widget.TextView) row.findViewById(R.id.captainTextView)).getText().toString());

        // Clicking that row starts the fan's profile with user id 2.
        list.performItemClick(row, 1, 0);
        Intent intent = shadowOf(fans).getNextStartedActivity();
        assertEquals("2", intent.getStringExtra(SFProfileActivity.EXTRA_USER_ID));
    }

    @Test
    public void editProfileSavesTheChangedValues() throws Exception {
        SFProfileActivity profile = openOwnProfile();
        profile.mProfileEditTextView.performClick();
        Intent intent = shadowOf(profile).peekNextStartedActivityForResult().intent;
        SFEditProfileActivity edit = start(profile, SFEditProfileActivity.class);

        ListView list = edit.mListView;
        // Class chooses from its options; Student ID# is typed.
        list.performItemClick(null, 1, 0);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
        // A new row view for position 2 is inflated, and the wait below shows that its typed text
        // reaches the saved values.
        EditText studentId = (EditText) list.getAdapter().getView(2, null, list).findViewById(R.id.editProfileContentEditText);
        studentId.setText("B2002");

        // Save from the options menu; the screen finishes with RESULT_OK once the save is done.
        shadowOf(edit).clickMenuItem(R.id.action_save);
        TestSupport.waitUntil(edit::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(edit).getResultCode());

        shadowOf(profile).receiveResult(intent, Activity.RESULT_OK, shadowOf(edit).getResultIntent());
        // The profile updates the stored user after the result arrives, so the test waits on the
        // stored Class value before it reads the others.
        TestSupport.waitUntil(() -> "2029".equals(meta("Class")));
        assertEquals("B2002", meta("Student ID#"));
    }

    /**
     * Returns the value of the first meta entry of the stored user with that name, or null if no
     * entry matches.
     */
    private String meta(String name) {
        for (SFUserMeta meta : SFPreferences.getCurrentUser(mApp).getUserMeta()) {
            if (name.equals(meta.getName())) {
                return meta.getValue();
            }
        }
        return null;
    }

    @Test
    public void logOutInSettingsClosesTheProfile() throws Exception {
        SFProfileActivity profile = openOwnProfile();
        shadowOf(profile).clickMenuItem(R.id.action_settings);
        Intent intent = shadowOf(profile).peekNextStartedActivityForResult().intent;
        SFSettingsActivity settings = start(profile, SFSettingsActivity.class);
        settings.findViewById(R.id.settingsLogOutButton).performClick();
        // Log-out finishes settings with result code 100.
        assertEquals(100, shadowOf(settings).getResultCode());

        // Passing code 100 back makes the profile close, and the session is signed out.
        shadowOf(profile).receiveResult(intent, 100, shadowOf(settings).getResultIntent());
        assertTrue(profile.isFinishing());
        assertFalse(SFApplication.getSessionManager().isLoggedIn(true));
    }

    @Test
    public void tutorialOpensOnFirstStartAndIsDoneOnce() {
        // Undoes setUp's flag, so this home start counts as a first start.
        SFPreferences.setTutorialComplete(mApp, false);
        MainActivity main = home();
        SFTutorialActivity tutorial = start(main, SFTutorialActivity.class);
        ViewPager pager = (ViewPager) tutorial.findViewById(R.id.introViewPager);
        // The tutorial has five pages.
        assertEquals(5, pager.getAdapter().getCount());

        tutorial.findViewById(R.id.introDoneButton).performClick();
        assertTrue(tutorial.isFinishing());
        assertTrue(SFPreferences.isTutorialComplete(mApp));
        // Drains every start recorded so far, so the check below sees only starts made after the
        // tutorial was finished.
        while (shadowOf(main).getNextStartedActivity() != null) {
            // earlier starts
        }
        // A second home start, with the tutorial now complete, must start nothing.
        home();
        assertEquals(null, shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void tutorialPagesKeepTheirPicturesWhenRecreated() {
        // setup() and then recreate() destroy and rebuild the activity as a configuration change
        // would, and the rebuilt page must still show its picture.
        ActivityController<SFTutorialActivity> tutorial = Robolectric.buildActivity(SFTutorialActivity.class).setup();
        tutorial.recreate();
        ImageView picture = tutorial.get().findViewById(R.id.introPageImageView);
        assertNotNull(picture.getDrawable());
    }
}
