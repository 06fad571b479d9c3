package com.jalmevia.master.ui.settings;

import android.content.Context;
import android.support.v7.app.AlertDialog;
import android.widget.ListView;
import android.widget.TextView;

import com.jalmevia.master.R;
import com.jalmevia.master.SFApplication;
import com.jalmevia.master.TestSupport;
import com.jalmevia.master.transport.SFApiUtils;
import com.jalmevia.master.transport.SFSessionListener;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.atomic.AtomicInteger;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class SFNotificationsActivityTest
{
    private static int unreadOnServer (Context context) throws Exception
    {
        String body = SFApiUtils.getSecureService (context).getNotificationsUnreadNumber ().execute ().body ().string ();
        return new JSONObject (body).getJSONArray ("data").getInt (0);
    }

    @Test
    public void openingMarksAllReadAndATapShowsTheDetails () throws Exception
    {
        Context context = SettingsFlow.signIn ();
        assertEquals (3, unreadOnServer (context));
        final AtomicInteger badge = new AtomicInteger (-1);
        SFApplication.getSessionManager ().registerListener (new SFSessionListener ()
        {
            public void onUserLogIn () {}

            public void onUserLogOut () {}

            public void onUserSessionUpdated () {}

            public void onNotificationBadgeUpdated (int unreadNumber)
            {
                badge.set (unreadNumber);
            }
        });

        SFNotificationsActivity notifications = Robolectric.buildActivity (SFNotificationsActivity.class).setup ().get ();
        ListView list = notifications.findViewById (android.R.id.list);
        TestSupport.waitUntil (() -> list.getAdapter () != null && badge.get () >= 0);

        assertEquals (0, badge.get ());
        assertEquals (0, unreadOnServer (context));
        assertEquals (4, list.getAdapter ().getCount ());
        TextView first = list.getAdapter ().getView (1, null, list).findViewById (R.id.notificationContentTextView);
        assertEquals ("casey followed you", first.getText ().toString ());

        list.performItemClick (null, 2, 0);
        TestSupport.waitUntil (() -> ShadowDialog.getLatestDialog () != null);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog ();
        assertEquals ("Doors open at 6 PM at River Arena.", ((TextView) dialog.findViewById (android.R.id.message)).getText ().toString ());
    }
}
