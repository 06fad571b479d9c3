package com.jalmevia.master.ui.settings;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.jalmevia.master.MainActivity;
import com.jalmevia.master.R;
import com.jalmevia.master.SplashActivity;
import com.jalmevia.master.TestSupport;
import com.jalmevia.master.ui.account.SFProfileActivity;

import java.lang.reflect.Field;

import butterknife.internal.DebouncingOnClickListener;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowLooper.idleMainLooper;

/**
 * The way into the settings screens for the tests: the app starts (splash stores the bundled network), the user
 * signs in through the replacement server and opens the settings from home through the profile.
 */
public final class SettingsFlow
{
    public static final String USER = "otterfan";

    /**
     * ButterKnife ignores clicks until the main looper has run its re-enable task; a test that ended right after a
     * click leaves the flag off for the next test.
     */
    public static void enableClicks () throws Exception
    {
        Field enabled = DebouncingOnClickListener.class.getDeclaredField ("enabled");
        enabled.setAccessible (true);
        enabled.setBoolean (null, true);
    }

    /** Starts the app and signs in as otterfan; the server starts from its seed. */
    public static Context signIn () throws Exception
    {
        TestSupport.reset ();
        enableClicks ();
        SplashActivity splash = Robolectric.buildActivity (SplashActivity.class).setup ().get ();
        shadowOf (splash).getNextStartedActivity ();
        Context context = RuntimeEnvironment.getApplication ();
        TestSupport.loginAs (context, USER, "otter123");
        return context;
    }

    public static SFSettingsActivity openSettings () throws Exception
    {
        signIn ();
        return openSettingsFromProfile ();
    }

    /** Opens the settings as the user does: home, the profile button, the profile's settings menu item. */
    public static SFSettingsActivity openSettingsFromProfile ()
    {
        MainActivity main = Robolectric.buildActivity (MainActivity.class).setup ().get ();
        SFProfileActivity profile = clickAndOpen (main, R.id.profileView, SFProfileActivity.class);
        shadowOf (profile).clickMenuItem (R.id.action_settings);
        Intent started = shadowOf (profile).getNextStartedActivity ();
        assertEquals (SFSettingsActivity.class.getName (), started.getComponent ().getClassName ());
        return Robolectric.buildActivity (SFSettingsActivity.class, started).setup ().get ();
    }

    /** Clicks the view and runs what the click posted. */
    public static void click (Activity activity, int viewId)
    {
        activity.findViewById (viewId).performClick ();
        idleMainLooper ();
    }

    /** Clicks the view, then builds the activity the click started, which must be of the given class. */
    public static <T extends Activity> T clickAndOpen (Activity from, int viewId, Class<T> expected)
    {
        click (from, viewId);
        Intent started = shadowOf (from).getNextStartedActivity ();
        assertEquals (expected.getName (), started.getComponent ().getClassName ());
        return Robolectric.buildActivity (expected, started).setup ().get ();
    }

    /** Hands the child's result back to the activity that started it for a result. */
    public static void returnResult (Activity parent, Activity child)
    {
        ShadowActivity shadowChild = shadowOf (child);
        shadowOf (parent).receiveResult (child.getIntent (), shadowChild.getResultCode (), shadowChild.getResultIntent ());
    }
}
