/*
 * Robolectric tests of the network picker reached from the settings of a container app. In the
 * first test, searching narrows the list and tapping the one match stores network "301" with its
 * colour, flags it for install and closes the picker; settings then finishes with result code 100
 * and no login key. In the second, backing out sets no result, so settings stays open and keeps
 * both the login key and the current network "259". Both tests get settings from
 * containerSettings, and SettingsFlow.returnResult hands the picker's outcome back to settings.
 */
package com.jalmevia.master.ui.network;

import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;

import com.jalmevia.master.R;
import com.jalmevia.master.TestSupport;
import com.jalmevia.master.models.SFNetwork;
import com.jalmevia.master.ui.settings.SFSettingsActivity;
import com.jalmevia.master.ui.settings.SettingsFlow;
import com.jalmevia.master.util.SFPreferences;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SFNetworksActivityTest
{
    /**
     * JUnit wraps every test in TestSupport.SETTLE; what it does lives in TestSupport.
     */
    @Rule
    public final TestRule mSettle = TestSupport.SETTLE;

    /** Settings of a container app (app type 0), where the switch-network row shows. */
    private static SFSettingsActivity containerSettings () throws Exception
    {
        // Sign in first so settings opens with a session, which the logout and keep-session
        // assertions depend on.
        SettingsFlow.signIn ();
        // Set the app type before settings is built; SFSettingsActivityTest shows the switch row
        // only appears on a settings built after the type changes.
        SFPreferences.setAppType (org.robolectric.RuntimeEnvironment.getApplication (), 0);
        return SettingsFlow.openSettingsFromProfile ();
    }

    @Test
    public void choosingANetworkStoresItAndSettingsLogsOut () throws Exception
    {
        SFSettingsActivity settings = containerSettings ();
        SFNetworksActivity networks = SettingsFlow.clickAndOpen (settings, R.id.settingsSwitchNetworksButton, SFNetworksActivity.class);
        ListView list = networks.findViewById (android.R.id.list);
        // Every available network first (header row + 3), then the search for the typed text.
        TestSupport.waitUntil (() -> list.getAdapter () != null && list.getAdapter ().getCount () == 4);
        EditText search = networks.findViewById (R.id.networkSearchEditText);
        search.setText ("herons");
        search.onEditorAction (EditorInfo.IME_ACTION_SEARCH);
        // Two rows after the search means the header plus one network matching "herons".
        TestSupport.waitUntil (() -> list.getAdapter ().getCount () == 2);

        // Position 1 is the single match just under the header; the view and id arguments are
        // unused placeholders.
        list.performItemClick (null, 1, 0);

        SFNetwork current = SFPreferences.getCurrentNetwork (networks);
        assertEquals ("301", current.getNid ());
        assertEquals ("#1B7F3A", current.getNetworkInfo ().getPrimaryColor ());
        assertTrue (SFPreferences.getShouldInstallNetwork (networks));
        assertTrue (networks.isFinishing ());

        // Deliver the picker's result to settings; the next three lines check what settings did
        // with it.
        SettingsFlow.returnResult (settings, networks);
        assertEquals (100, shadowOf (settings).getResultCode ());
        assertTrue (settings.isFinishing ());
        assertNull (SFPreferences.getLoginKey (settings));
    }

    @Test
    public void backWithoutAChoiceKeepsTheSession () throws Exception
    {
        SFSettingsActivity settings = containerSettings ();
        SFNetworksActivity networks = SettingsFlow.clickAndOpen (settings, R.id.settingsSwitchNetworksButton, SFNetworksActivity.class);

        networks.onBackPressed ();

        // Back without a choice leaves no result intent, which is what keeps settings from logging
        // out.
        assertNull (shadowOf (networks).getResultIntent ());
        SettingsFlow.returnResult (settings, networks);
        assertFalse (settings.isFinishing ());
        assertNotNull (SFPreferences.getLoginKey (settings));
        // The current network is still the one the session started with.
        assertEquals ("259", SFPreferences.getCurrentNetwork (settings).getNid ());
    }
}
