/*
 * Checks that each settings button starts the expected screen with the expected request code, and
 * that the admin button opens a browser view intent. It also checks that the switch-networks row
 * is hidden for the bundled-config app type and shown for a settings built after the type is set
 * to 0.
 */
package com.jalmevia.master.ui.settings;

import android.content.Intent;
import android.view.View;

import com.jalmevia.master.TestSupport;
import com.jalmevia.master.R;
import com.jalmevia.master.ui.network.SFNetworksActivity;
import com.jalmevia.master.util.SFPreferences;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SFSettingsActivityTest
{
    @Rule
    public final TestRule mSettle = TestSupport.SETTLE;

    /**
     * Clicks a button and checks the next activity started for result. Each call consumes that
     * start, so the calls must follow the click order.
     */
    private void assertOpens (SFSettingsActivity settings, int buttonId, Class<?> screen, int requestCode)
    {
        SettingsFlow.click (settings, buttonId);
        org.robolectric.shadows.ShadowActivity.IntentForResult started = shadowOf (settings).getNextStartedActivityForResult ();
        assertEquals (screen.getName (), started.intent.getComponent ().getClassName ());
        assertEquals (requestCode, started.requestCode);
    }

    @Test
    public void eachButtonOpensWhatItNames () throws Exception
    {
        SFSettingsActivity settings = SettingsFlow.openSettings ();
        // The app started from its bundled network config (app type 1): no network switching.
        assertEquals (View.GONE, settings.findViewById (R.id.settingsSwitchNetworksContainer).getVisibility ());

        assertOpens (settings, R.id.settingsBonusPointsButton, SFBonusPointsActivity.class, 8);
        // Invite and FAQ are started with request code -1, unlike the bonus, feedback and network
        // screens.
        assertOpens (settings, R.id.settingsInviteFriendsButton, SFInviteFriendsActivity.class, -1);
        assertOpens (settings, R.id.settingsFaqButton, SFFaqActivity.class, -1);
        assertOpens (settings, R.id.settingsFeedbackButton, SFFeedbackActivity.class, 9);
        // The switch button still starts the picker even though its container is hidden.
        assertOpens (settings, R.id.settingsSwitchNetworksButton, SFNetworksActivity.class, 14);

        // The admin button starts a plain view intent, so it is read with getNextStartedActivity
        // instead.
        SettingsFlow.click (settings, R.id.settingsAdminButton);
        Intent browser = shadowOf (settings).getNextStartedActivity ();
        assertEquals (Intent.ACTION_VIEW, browser.getAction ());
        assertEquals ("https://admin.portal.example", browser.getDataString ());

        // The new type only shows in a settings built afterwards, so a fresh activity is created
        // to check the row.
        SFPreferences.setAppType (settings, 0);
        SFSettingsActivity containerSettings = Robolectric.buildActivity (SFSettingsActivity.class).setup ().get ();
        assertEquals (View.VISIBLE, containerSettings.findViewById (R.id.settingsSwitchNetworksContainer).getVisibility ());
    }
}
