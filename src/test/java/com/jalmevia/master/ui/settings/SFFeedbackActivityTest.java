/*
 * Tests of the feedback screen. Sending text shows a thank-you toast, finishes with RESULT_OK and
 * stores the text with uid "1" in the test server's feedback table. Submitting empty text shows a
 * toast and leaves the screen open with its submit button still shown.
 */
package com.jalmevia.master.ui.settings;

import android.app.Activity;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.jalmevia.master.R;
import com.jalmevia.master.TestSupport;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import server.EventTestState;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SFFeedbackActivityTest
{
    @Rule
    public final TestRule mSettle = TestSupport.SETTLE;

    @Test
    public void feedbackIsSentThankedAndTheScreenCloses () throws Exception
    {
        SFSettingsActivity settings = SettingsFlow.openSettings ();
        SFFeedbackActivity feedback = SettingsFlow.clickAndOpen (settings, R.id.settingsFeedbackButton, SFFeedbackActivity.class);

        ((EditText) feedback.findViewById (R.id.feedbackEditText)).setText ("Great app, more polls please");
        SettingsFlow.click (feedback, R.id.submitButton);
        // Sending is asynchronous; the screen finishing marks the end of the round trip.
        TestSupport.waitUntil (feedback::isFinishing);

        assertEquals ("We appreciate your feedback!", ShadowToast.getTextOfLatestToast ());
        assertEquals (Activity.RESULT_OK, shadowOf (feedback).getResultCode ());
        // Read the first stored row straight from the test server's state to confirm the text and
        // sender arrived.
        JsonObject stored = EventTestState.table (TestSupport.server (), "feedback").get (0).getAsJsonObject ();
        assertEquals ("Great app, more polls please", stored.get ("feedback").getAsString ());
        assertEquals ("1", stored.get ("uid").getAsString ());
    }

    @Test
    public void emptyFeedbackIsRefused () throws Exception
    {
        SettingsFlow.signIn ();
        // Build the feedback screen directly after signing in; settings plays no part in the
        // refusal.
        SFFeedbackActivity feedback = org.robolectric.Robolectric.buildActivity (SFFeedbackActivity.class).setup ().get ();

        SettingsFlow.click (feedback, R.id.submitButton);

        assertEquals ("Please enter content.", ShadowToast.getTextOfLatestToast ());
        // A refused submission neither closes the screen nor hides the submit button.
        assertFalse (feedback.isFinishing ());
        assertTrue (feedback.findViewById (R.id.submitButton).isShown ());
    }
}
