package com.jalmevia.master.ui;

import android.content.Intent;
import android.os.Looper;
import android.widget.GridView;

import com.jalmevia.master.MainActivity;
import com.jalmevia.master.R;
import com.jalmevia.master.SplashActivity;
import com.jalmevia.master.TestSupport;
import com.jalmevia.master.models.SFModule;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app's own way into a module: the app starts (splash stores the bundled network), the user signs in
 * unless no username is given, and the home screen's menu opens the module; gives back the intent the menu
 * started. The server is not reset here: each test resets it before it sets up its own data.
 */
public final class MenuNavigation
{
    public static Intent openModule (String username, String password, String name) throws Exception
    {
        Robolectric.buildActivity (SplashActivity.class).setup ();
        if (username != null)
        {
            TestSupport.loginAs (RuntimeEnvironment.getApplication (), username, password);
        }
        return openModule (Robolectric.buildActivity (MainActivity.class).setup ().get (), name);
    }

    /** Opens the menu on the home screen and taps the module whose module name or display name is the name. */
    public static Intent openModule (MainActivity main, String name)
    {
        main.findViewById (R.id.menuView).performClick ();
        shadowOf (Looper.getMainLooper ()).idle ();
        SFMenuFragment menu = (SFMenuFragment) main.getSupportFragmentManager ().findFragmentByTag (SFMenuFragment.TAG);
        GridView grid = menu.getView ().findViewById (R.id.menuGridView);
        for (int i = 0; i < grid.getAdapter ().getCount (); i++)
        {
            SFModule module = (SFModule) grid.getAdapter ().getItem (i);
            if (name.equals (module.getModuleName ()) || name.equals (module.getDisplayName ()))
            {
                grid.performItemClick (grid, i, 0);
                return shadowOf (main).getNextStartedActivity ();
            }
        }
        throw new AssertionError ("no menu module " + name);
    }
}
