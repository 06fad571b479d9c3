package com.jalmevia.master.ui;

import android.content.Context;
import android.content.Intent;
import android.widget.GridView;

import com.google.gson.Gson;
import com.jalmevia.master.MainActivity;
import com.jalmevia.master.R;
import com.jalmevia.master.TestSupport;
import com.jalmevia.master.models.SFModule;
import com.jalmevia.master.models.SFNetwork;
import com.jalmevia.master.util.SFPreferences;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app's own way into a module: sign in on the seeded network, start the home screen, open the
 * menu and pick the module; gives back the intent the menu started.
 */
public final class MenuNavigation
{
    public static Intent openModule (String username, String password, String moduleName) throws Exception
    {
        Context context = RuntimeEnvironment.getApplication ();
        TestSupport.reset ();
        SFPreferences.setCurrentNetwork (context, new Gson ().fromJson ("{\"nid\":\"259\"}", SFNetwork.class));
        TestSupport.loginAs (context, username, password);

        MainActivity main = Robolectric.buildActivity (MainActivity.class).setup ().get ();
        main.findViewById (R.id.menuView).performClick ();
        TestSupport.waitUntil (() -> main.getSupportFragmentManager ().findFragmentByTag (SFMenuFragment.TAG) != null);
        SFMenuFragment menu = (SFMenuFragment) main.getSupportFragmentManager ().findFragmentByTag (SFMenuFragment.TAG);
        GridView grid = menu.getView ().findViewById (R.id.menuGridView);
        for (int i = 0; i < grid.getAdapter ().getCount (); i++)
        {
            if (moduleName.equals (((SFModule) grid.getAdapter ().getItem (i)).getModuleName ()))
            {
                grid.performItemClick (grid, i, 0);
                return shadowOf (main).getNextStartedActivity ();
            }
        }
        throw new AssertionError ("no menu module " + moduleName);
    }
}
