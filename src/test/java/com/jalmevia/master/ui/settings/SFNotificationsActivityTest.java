/*
 * Tests the notification flow from the main screen. The bell badge first shows "3" unread, opening
 * the list drops it to "0", and the list holds a header plus three notifications with the newest
 * first. Tapping a row opens an AlertDialog that shows that notification's detail.
 */
package com.jalmevia.master.ui.settings;

import android.support.v7.app.AlertDialog;
import android.widget.ListView;
import android.widget.TextView;

import com.jalmevia.master.MainActivity;
import com.jalmevia.master.R;
import com.jalmevia.master.TestSupport;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class SFNotificationsActivityTest
{
    @Rule
    public final TestRule mSettle = TestSupport.SETTLE;

    @Test
    public void theBellOpensTheListReadingItClearsTheBadgeAndATapShowsDetails () throws Exception
    {
        SettingsFlow.signIn ();
        MainActivity main = Robolectric.buildActivity (MainActivity.class).setup ().get ();
        TextView badge = main.findViewById (R.id.badgeTextView);
        // The seed has three unread notifications for otterfan.
        TestSupport.waitUntil (() -> "3".contentEquals (badge.getText ()));

        // The bell view opens the notification list.
        SFNotificationsActivity notifications = SettingsFlow.clickAndOpen (main, R.id.notificationView, SFNotificationsActivity.class);
        ListView list = notifications.findViewById (android.R.id.list);
        // Wait for the list and for the badge to reach "0", which shows that opening the list
        // marks the notifications read.
        TestSupport.waitUntil (() -> list.getAdapter () != null && "0".contentEquals (badge.getText ()));

        // A header row and the three notifications, newest first.
        assertEquals (4, list.getAdapter ().getCount ());
        // Row 1, just under the header, is the newest notification.
        TextView first = list.getAdapter ().getView (1, null, list).findViewById (R.id.notificationContentTextView);
        assertEquals ("casey followed you", first.getText ().toString ());

        // Tap the second notification; its detail text appears as the dialog's message.
        list.performItemClick (null, 2, 0);
        TestSupport.waitUntil (() -> ShadowDialog.getLatestDialog () != null);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog ();
        assertEquals ("Doors open at 6 PM at River Arena.", ((TextView) dialog.findViewById (android.R.id.message)).getText ().toString ());
    }
}
