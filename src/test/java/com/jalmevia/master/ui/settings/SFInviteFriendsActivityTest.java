/*
 * Tests of the invite-friends screen over a fake address book from AddressBookProvider. Opening it
 * requests READ_CONTACTS, and once that is granted the list shows a header plus only the contacts
 * with a phone, sorted by name. The private getContactForRecord, called by reflection, formats a
 * number by its digit count. Ten digits give "(555) 123-4567", eleven give "+1 (555) 123-4567",
 * seven give "555-0101", and twelve stay as bare digits.
 */
package com.jalmevia.master.ui.settings;

import android.Manifest;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.provider.ContactsContract;
import android.widget.ListView;
import android.widget.TextView;

import com.jalmevia.master.R;
import com.jalmevia.master.TestSupport;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.lang.reflect.Method;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SFInviteFriendsActivityTest
{
    @Rule
    public final TestRule mSettle = TestSupport.SETTLE;

    @Test
    public void asksForContactsThenListsThoseWithAPhoneSorted () throws Exception
    {
        // Install the provider before the screen opens so its contact queries reach this address
        // book.
        AddressBookProvider book = AddressBookProvider.install ();
        book.add ("Zoe Quinn", "555 123 4567");
        book.add ("Adam Smith", "+1 555 987 6543");
        // A contact without a number, which the list must leave out.
        book.add ("No Phone", null);
        book.add ("Mary Ann Lee", "555-0101");

        SFSettingsActivity settings = SettingsFlow.openSettings ();
        SFInviteFriendsActivity invite = SettingsFlow.clickAndOpen (settings, R.id.settingsInviteFriendsButton, SFInviteFriendsActivity.class);

        // Opening the screen records a permission request; check that it asks for contacts only.
        ShadowActivity.PermissionsRequest request = shadowOf (invite).getLastRequestedPermission ();
        assertArrayEquals (new String[] {Manifest.permission.READ_CONTACTS}, request.requestedPermissions);
        // Grant the permission, then call the result callback with the recorded request code so
        // the screen goes on to load contacts.
        shadowOf (invite.getApplication ()).grantPermissions (Manifest.permission.READ_CONTACTS);
        invite.onRequestPermissionsResult (request.requestCode, request.requestedPermissions, new int[] {PackageManager.PERMISSION_GRANTED});

        ListView list = invite.findViewById (android.R.id.list);
        TestSupport.waitUntil (() -> list.getAdapter () != null);
        // Four rows: the header plus three contacts, with "No Phone" dropped.
        assertEquals (4, list.getAdapter ().getCount ());
        String[] names = new String[3];
        for (int i = 0; i < 3; i++)
        {
            // i + 1 skips the header row.
            names[i] = ((TextView) list.getAdapter ().getView (i + 1, null, list).findViewById (R.id.listContentTextView)).getText ().toString ();
        }
        // Names come out alphabetically, not in insertion order.
        assertArrayEquals (new String[] {"Adam Smith", "Mary Ann Lee", "Zoe Quinn"}, names);
    }

    @Test
    public void phonesAreFormattedByDigitCount () throws Exception
    {
        AddressBookProvider book = AddressBookProvider.install ();
        String[] ids = {book.add ("Ten Digits", "555.123.4567"), book.add ("Eleven Digits", "1 (555) 123 4567"),
                        book.add ("Seven Digits", "555 0101"), book.add ("Twelve Digits", "44 20 7946 0958")};
        SettingsFlow.signIn ();
        SFInviteFriendsActivity invite = Robolectric.buildActivity (SFInviteFriendsActivity.class).setup ().get ();
        // The method is private, so reach it by reflection with its resolver and cursor
        // parameters.
        Method forRecord = SFInviteFriendsActivity.class.getDeclaredMethod ("getContactForRecord", android.content.ContentResolver.class, Cursor.class);
        forRecord.setAccessible (true);

        String[] expected = {"(555) 123-4567", "+1 (555) 123-4567", "555-0101", "442079460958"};
        // Sort by _id so rows come back in insertion order and line up with ids and expected.
        Cursor contacts = invite.getContentResolver ().query (ContactsContract.Contacts.CONTENT_URI, null, null, null, "_id ASC");
        assertEquals (4, contacts.getCount ());
        for (int i = 0; contacts.moveToNext (); i++)
        {
            JSONObject contact = (JSONObject) forRecord.invoke (invite, invite.getContentResolver (), contacts);
            // The contact's "lid" is the row id add returned for it.
            assertEquals (ids[i], contact.getString ("lid"));
            // For example, "1 (555) 123 4567" holds eleven digits, so it becomes "+1 (555)
            // 123-4567".
            assertEquals (expected[i], contact.getString ("p"));
        }
        contacts.close ();
    }
}
