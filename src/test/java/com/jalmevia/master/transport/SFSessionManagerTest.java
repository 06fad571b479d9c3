/*
 * Drives SFSessionManager against the TestSupport server and counts the listener callbacks it
 * fires. setUp resets the server, runs the splash screen so a network is stored, signs in, and
 * only then registers a listener that counts events in mEvents. Because the sign-in comes before
 * the listener, the counts reflect only what each test does. The tests cover the startup check, a
 * sign-in whose network config has an empty gameday_array object, and log-out on both the device
 * and the server.
 */
package com.jalmevia.master.transport;

import android.content.Context;

import com.jalmevia.master.SFApplication;
import com.jalmevia.master.SplashActivity;
import com.google.gson.JsonObject;
import com.jalmevia.master.TestSupport;
import com.jalmevia.master.util.SFPreferences;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import server.EventTestState;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class SFSessionManagerTest
{
    @Rule
    public final TestRule mSettle = TestSupport.SETTLE;

    private final Context mContext = RuntimeEnvironment.getApplication ();

    /**
     * Taken from the application's static accessor; each test adds its own listener to it.
     */
    private final SFSessionManager mSessionManager = SFApplication.getSessionManager ();

    /**
     * Index 0 counts log-ins, 1 log-outs and 2 session updates; badge updates are not counted.
     */
    private final int[] mEvents = new int[3];

    @Before
    public void setUp () throws Exception
    {
        // Reset comes first, so the sign-in below reads the server's initial data.
        TestSupport.reset ();
        // The launcher screen stores the bundled network, as at every start.
        Robolectric.buildActivity (SplashActivity.class).setup ();
        // Signs in before the listener is registered, so this log-in is not counted.
        TestSupport.loginAs (mContext, "otterfan", "otter123");
        mSessionManager.registerListener (new SFSessionListener ()
        {
            @Override public void onUserLogIn () { mEvents[0]++; }
            @Override public void onUserLogOut () { mEvents[1]++; }
            @Override public void onUserSessionUpdated () { mEvents[2]++; }
            @Override public void onNotificationBadgeUpdated (int unreadNumber) { }
        });
    }

    @Test
    public void startupCheckStoresTheUserAndTheProfile ()
    {
        // The stored user is cleared, so the user and profile read afterwards can only come from
        // the startup check.
        SFPreferences.clearCurrentUser (mContext);
        mSessionManager.checkLogInOnStartup ();
        // The check is asynchronous, so the test waits for a session update. By then, exactly one
        // log-in must have been counted.
        TestSupport.waitUntil (() -> mEvents[2] > 0);
        assertEquals (1, mEvents[0]);
        assertEquals ("otterfan", SFPreferences.getCurrentUser (mContext).getUsername ());
        assertEquals ("1250", SFPreferences.getCurrentUser (mContext).getStats ().getPoints ());
    }

    @Test
    public void loginWhoseGamedayArrayHasNoMetaStillStoresTheNetworkAndSignsIn () throws Exception
    {
        // Replaces gameday_array in the config of network 259 on the server with an empty object,
        // which has no meta entry.
        EventTestState.row (TestSupport.server (), "networks", "nid", "259").getAsJsonObject ("config")
                      .add ("gameday_array", new JsonObject ());
        // A second sign-in. The stored nid and the single counted log-in show that the config did
        // not stop the network from being stored or the sign-in from completing.
        TestSupport.loginAs (mContext, "otterfan", "otter123");
        assertEquals ("259", SFPreferences.getCurrentNetwork (mContext).getNid ());
        assertEquals (1, mEvents[0]);
    }

    @Test
    public void logOutForgetsTheKeyAndTheServerDropsIt () throws Exception
    {
        // Kept so that the server can be asked afterwards whether the old key still works.
        String oldKey = SFPreferences.getLoginKey (mContext);
        mSessionManager.logOut ();
        assertNull (SFPreferences.getLoginKey (mContext));
        // Local state changes at once: the key is gone and the manager reports signed out before
        // the server is checked.
        assertFalse (mSessionManager.isLoggedIn (true));
        assertEquals (1, mEvents[1]);
        // Built by hand on a bare OkHttpClient with no interceptors, so the login_key header is
        // exactly the old key.
        Request checkWithOldKey = new Request.Builder ().url (TestSupport.server ().url () + "/7.0.1/check-login")
                                                        .header ("login_key", oldKey).build ();
        // Polls because the server may drop the key later. A call that throws counts as not yet,
        // and only a 401 ends the wait.
        TestSupport.waitUntil (() -> {
            try (Response response = new OkHttpClient ().newCall (checkWithOldKey).execute ())
            {
                return response.code () == 401;
            }
            catch (Exception e)
            {
                return false;
            }
        });
    }
}
