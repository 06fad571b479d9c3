package com.jalmevia.master.ui.settings;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.provider.ContactsContract;

import org.robolectric.Robolectric;

/**
 * The device address book for the tests: the contacts provider's two tables the app reads (contacts and their
 * phones), in an in-memory SQLite database, answering queries with their projection, selection and sort order.
 */
public class AddressBookProvider extends ContentProvider
{
    private SQLiteDatabase mDb;

    /** Registers the address book under the contacts authority and returns it, empty. */
    public static AddressBookProvider install ()
    {
        return Robolectric.setupContentProvider (AddressBookProvider.class, ContactsContract.AUTHORITY);
    }

    /** Adds a contact; a null phone makes a contact without a number. */
    public String add (String displayName, String phone)
    {
        ContentValues contact = new ContentValues ();
        contact.put (ContactsContract.Contacts.DISPLAY_NAME, displayName);
        contact.put (ContactsContract.Contacts.HAS_PHONE_NUMBER, phone == null ? 0 : 1);
        String id = String.valueOf (mDb.insert ("contacts", null, contact));
        if (phone != null)
        {
            ContentValues row = new ContentValues ();
            row.put (ContactsContract.CommonDataKinds.Phone.CONTACT_ID, id);
            row.put (ContactsContract.CommonDataKinds.Phone.NUMBER, phone);
            mDb.insert ("phones", null, row);
        }
        return id;
    }

    @Override
    public boolean onCreate ()
    {
        mDb = SQLiteDatabase.create (null);
        mDb.execSQL ("CREATE TABLE contacts (_id INTEGER PRIMARY KEY, display_name TEXT, has_phone_number INTEGER)");
        mDb.execSQL ("CREATE TABLE phones (_id INTEGER PRIMARY KEY, contact_id TEXT, data1 TEXT)");
        return true;
    }

    @Override
    public Cursor query (Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder)
    {
        String table = uri.equals (ContactsContract.Contacts.CONTENT_URI) ? "contacts" : "phones";
        return mDb.query (table, projection, selection, selectionArgs, null, null, sortOrder);
    }

    @Override
    public String getType (Uri uri)
    {
        return null;
    }

    @Override
    public Uri insert (Uri uri, ContentValues values)
    {
        return null;
    }

    @Override
    public int delete (Uri uri, String selection, String[] selectionArgs)
    {
        return 0;
    }

    @Override
    public int update (Uri uri, ContentValues values, String selection, String[] selectionArgs)
    {
        return 0;
    }
}
