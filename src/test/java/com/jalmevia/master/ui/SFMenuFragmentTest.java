/*
 * Checks the menu opened from the home screen: what its grid lists, which screen or browser a tap
 * starts, and how module names and image names are resolved. setUp resets the server, marks the
 * tutorial done, runs the splash screen and starts MainActivity with the intent the splash
 * produced. openMenu clicks the nav bar button and runs the main looper so the fragment is added
 * before it is looked up by tag. setModules replaces the stored network's module list, and tests
 * call it before openMenu so the menu is built from their own modules.
 */
package com.jalmevia.master.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.GridView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jalmevia.master.MainActivity;
import com.jalmevia.master.R;
import com.jalmevia.master.SplashActivity;
import com.jalmevia.master.TestSupport;
import com.jalmevia.master.models.SFModule;
import com.jalmevia.master.models.SFNetwork;
import com.jalmevia.master.ui.events.SFEventsActivity;
import com.jalmevia.master.util.SFPreferences;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The menu, opened from the home screen's nav bar. */
@RunWith(RobolectricTestRunner.class)
public class SFMenuFragmentTest {
    @Rule
    public final TestRule mSettle = TestSupport.SETTLE;

    private final Context mContext = RuntimeEnvironment.getApplication();

    /**
     * A new home screen is built for each test in setUp, from the splash screen's own start
     * intent.
     */
    private MainActivity mMain;

    @Before
    public void setUp() {
        TestSupport.reset();
        // Past the first start: the home screen opens no tutorial.
        SFPreferences.setTutorialComplete(mContext, true);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The intent the splash started, so the home screen receives what the app's start passes
        // on.
        Intent home = shadowOf(splash).getNextStartedActivity();
        mMain = Robolectric.buildActivity(MainActivity.class, home).setup().get();
        shadowOf(mMain).clearNextStartedActivities();   // the first-start tutorial
    }

    private SFMenuFragment openMenu() {
        mMain.findViewById(R.id.menuView).performClick();
        // Runs pending main-thread work; until it runs, the fragment transaction has not been
        // committed and the lookup by tag would find nothing.
        shadowOf(Looper.getMainLooper()).idle();
        return (SFMenuFragment) mMain.getSupportFragmentManager().findFragmentByTag(SFMenuFragment.TAG);
    }

    /** Gives the stored network these menu modules (JSON). */
    private void setModules(String modulesJson) {
        // Reads the network the splash stored, changes its module list and stores it again, so
        // later reads of the current network return the new list.
        SFNetwork network = SFPreferences.getCurrentNetwork(mContext);
        List<SFModule> modules = new Gson().fromJson(modulesJson, new TypeToken<List<SFModule>>() { }.getType());
        network.getNetworkInfo().setModules(modules);
        SFPreferences.setCurrentNetwork(mContext, network);
    }

    private void tap(SFMenuFragment menu, int position) {
        // Clicks through the grid's item listener with a null view, with the position also used as
        // the id. Idling then lets the toast or started activity be recorded.
        menu.mMenuGridView.performItemClick(null, position, position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void menuListsTheNetworkModulesAndATapOpensTheModuleScreen() {
        SFMenuFragment menu = openMenu();
        GridView grid = menu.mMenuGridView;
        // The network the splash stored has 14 modules, and the first one is labelled Events.
        assertEquals(14, grid.getAdapter().getCount());
        TextView label = (TextView) grid.getAdapter().getView(0, null, grid).findViewById(R.id.menuTextView);
        assertEquals("Events", label.getText().toString());

        tap(menu, 0);
        Intent intent = shadowOf(mMain).getNextStartedActivity();
        assertEquals(SFEventsActivity.class.getName(), intent.getComponent().getClassName());
        // The module travels as JSON in EXTRA_MODULE; only its module_name key is checked.
        assertTrue(intent.getStringExtra("EXTRA_MODULE").contains("\"module_name\":\"events\""));
    }

    @Test
    public void externalLinkOpensTheBrowserThroughTheLinkOutKeepingItsQueryAndFragment() {
        // The target carries both a query and a fragment, the parts lost most easily when a URL is
        // nested inside another URL's query.
        setModules("[{\"module_name\":\"external_link\",\"display_name\":\"Tickets\",\"url\":\"http://fanapp.example/t?a=1&b=2#seat\"}]");

        tap(openMenu(), 0);
        Intent intent = shadowOf(mMain).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        // Only the prefix is compared, so the encoding after out= is left to the app. The next
        // assertion checks that the target decodes back whole.
        assertTrue(intent.getDataString().startsWith("https://api.fanapp.example/7.0.1/link/out?out="));
        // getQueryParameter decodes the value, so the & and # in the target must have been escaped
        // for the full URL to come back.
        assertEquals("http://fanapp.example/t?a=1&b=2#seat", intent.getData().getQueryParameter("out"));
    }

    @Test
    public void moduleNamesResolveInPluralAndUnknownOnesOnlyToast() {
        // weather has no screen of its own. event is singular, while the default list from the
        // first test uses events.
        setModules("[{\"module_name\":\"weather\",\"display_name\":\"Weather\"},{\"module_name\":\"event\",\"display_name\":\"Games\"}]");

        SFMenuFragment menu = openMenu();
        tap(menu, 0);
        // An unknown module shows its display name as a toast and starts nothing.
        assertEquals("Weather", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(mMain).getNextStartedActivity());

        // The singular name still opens the events screen.
        tap(menu, 1);
        assertEquals(SFEventsActivity.class.getName(), shadowOf(mMain).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void moduleImageNamedWithoutAnExtensionShowsInTheMenu() {
        // imagepath has no file extension; the check is that building the row succeeds and that
        // its label is the display name.
        setModules("[{\"module_name\":\"events\",\"display_name\":\"Games\",\"imagepath\":\"events_cutout\"}]");

        GridView grid = openMenu().mMenuGridView;
        TextView label = (TextView) grid.getAdapter().getView(0, null, grid).findViewById(R.id.menuTextView);
        assertEquals("Games", label.getText().toString());
    }
}
