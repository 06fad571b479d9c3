/*
 * Tests of the bonus-points screen. A valid code shows a success message, sets a result and raises
 * the profile's points on the test server to "1300"; settings then returns -1 and stays open. An
 * empty code is refused with a toast and a wrong one with an error message and no result. redeem
 * performs one submission and returns the reply text.
 */
package com.jalmevia.master.ui.settings;

import android.widget.EditText;
import android.widget.TextView;

import com.jalmevia.master.R;
import com.jalmevia.master.TestSupport;
import com.jalmevia.master.transport.SFApiUtils;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SFBonusPointsActivityTest
{
    @Rule
    public final TestRule mSettle = TestSupport.SETTLE;

    /**
     * Types a code, submits it and waits for the screen's reply message.
     */
    private static String redeem (SFBonusPointsActivity bonus, String code)
    {
        TextView message = bonus.findViewById (R.id.bonusMessageTextView);
        // Clear the message first, or a reply left from an earlier call would satisfy the wait at
        // once and return stale text.
        message.setText ("");
        ((EditText) bonus.findViewById (R.id.bonusCodeEditText)).setText (code);
        SettingsFlow.click (bonus, R.id.submitButton);
        TestSupport.waitUntil (() -> message.getText ().length () > 0);
        return message.getText ().toString ();
    }

    @Test
    public void aPromoCodeAddsPointsAndSettingsPassesMinusOneOn () throws Exception
    {
        SFSettingsActivity settings = SettingsFlow.openSettings ();
        SFBonusPointsActivity bonus = SettingsFlow.clickAndOpen (settings, R.id.settingsBonusPointsButton, SFBonusPointsActivity.class);

        assertEquals ("You earned 50 bonus points!", redeem (bonus, "OTTERS50"));
        assertNotNull (shadowOf (bonus).getResultIntent ());
        // Read the profile back through the app's own secure service, so the check covers server
        // state, not just the screen.
        String profile = SFApiUtils.getSecureService (settings).getUserProfile ().execute ().body ().string ();
        assertEquals ("1300", new JSONObject (profile).getJSONArray ("data").getJSONObject (0).getString ("points"));

        bonus.onBackPressed ();
        SettingsFlow.returnResult (settings, bonus);
        // -1 is Activity.RESULT_OK; settings passes the bonus screen's result on without
        // finishing.
        assertEquals (-1, shadowOf (settings).getResultCode ());
        assertFalse (settings.isFinishing ());
    }

    @Test
    public void emptyOrWrongCodesAreRefused () throws Exception
    {
        SettingsFlow.signIn ();
        // Build the bonus screen directly after signing in, since settings plays no part here.
        SFBonusPointsActivity bonus = Robolectric.buildActivity (SFBonusPointsActivity.class).setup ().get ();

        // Submitting with an empty field is refused at once with a toast, so no wait is needed.
        SettingsFlow.click (bonus, R.id.submitButton);
        assertEquals ("Please enter a promo code.", ShadowToast.getTextOfLatestToast ());

        assertEquals ("That promo code is not valid.", redeem (bonus, "NOPE"));
        // A rejected code sets no result intent.
        assertNull (shadowOf (bonus).getResultIntent ());
    }
}
