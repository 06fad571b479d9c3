/*
 * Shows the device's address-book contacts that have a phone number in a sectioned list, after
 * making sure the app may read contacts. loadContacts either starts loading at once or asks for
 * the permission, and onRequestPermissionsResult resumes loading once it is granted. Loading runs
 * in GetContactsTask. Its background step queries the contacts provider and turns each row into
 * JSON through getContactForRecord and getContactPhone. Its main-thread step turns that JSON into
 * SFContact objects held in mContacts. tableDataLoading and tableDataReady bracket the load by
 * swapping the list for a tinted progress spinner and back, and the adapter is built only after
 * the load ends.
 */
package com.jalmevia.master.ui.settings;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.ContentResolver;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.PorterDuff;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalmevia.master.R;
import com.jalmevia.master.adapters.PinnedHeaderListView;
import com.jalmevia.master.adapters.SFInviteFriendsAdapter;
import com.jalmevia.master.models.SFBrand;
import com.jalmevia.master.models.SFContact;
import com.jalmevia.master.ui.SFBaseActivity;
import com.jalmevia.master.util.PermissionUtils;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SFInviteFriendsActivity extends SFBaseActivity {

    /**
     * Built only by queryAdapterView, and only when at least one contact was loaded, so it stays
     * null after an empty load.
     */
    private SFInviteFriendsAdapter mAdapter;

    @BindView(android.R.id.list)
    PinnedHeaderListView mListView;

    @BindView(R.id.progressIndicatorContainer)
    View mProgressIndicatorContainer;
    @BindView(R.id.progressIndicator)
    CircularProgressBar mProgressIndicator;

    /**
     * Replaced with a new list by GetContactsTask.onPostExecute on each load; null until the first
     * load ends.
     */
    private List<SFContact> mContacts;

    /**
     * Request code handed to requestPermissions and matched again in onRequestPermissionsResult;
     * the two must stay equal or the grant is never acted on.
     */
    private static final int MY_PERMISSIONS_REQUEST_READ_CONTACTS = 3;
    private boolean mPermissionDenied = false;

    /**
     * True from the start of populateFromAddressBook until onPostExecute has built mContacts.
     */
    private boolean _isRefreshingContacts = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invite_friends);
        ButterKnife.bind(this);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        changeStatusBarColor(android.R.color.black, android.R.color.black);

        int primaryColor = SFBrand.getPrimaryColor(mContext);
        // Tints the spinner with the brand's primary colour; SRC_ATOP keeps the drawable's shape
        // and alpha while replacing its colour.
        mProgressIndicator.getIndeterminateDrawable().setColorFilter(primaryColor, PorterDuff.Mode.SRC_ATOP);

        // Load in the contacts.
        loadContacts();
    }

    /**
     * Does nothing for a null or empty contact list, so the list view then keeps whatever adapter
     * it had, or none.
     */
    protected void queryAdapterView() {

        if (mContacts == null || mContacts.size() == 0) {
            return;
        }

        mAdapter = new SFInviteFriendsAdapter(mActivity, mContacts);
        mListView.setAdapter(mAdapter);
        // Set the listeners.
        mListView.setOnItemClickListener(mOnItemClickListener);
    }

    /**
     * Routes row taps to contactsListItemClicked with the section and the position within that
     * section that the pinned-header list reports; taps on section headers do nothing.
     */
    PinnedHeaderListView.OnItemClickListener mOnItemClickListener = new PinnedHeaderListView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int section, int position, long id) {

            // The adapter is taken from the tapped view's parent rather than from mAdapter, so
            // it is always the one the list is showing.
            SFInviteFriendsAdapter adapter = (SFInviteFriendsAdapter)parent.getAdapter();

            contactsListItemClicked(adapter, section, position);
        }

        @Override
        public void onSectionClick(AdapterView<?> adapterView, View view, int section, long id) {
        }
    };

    protected void contactsListItemClicked(SFInviteFriendsAdapter adapter, int section, int position) {

        SFContact contact = (SFContact)adapter.getItem(section, position);
    }

    // Contact Methods
    private boolean isContactsAuthorized() {

        // True only when READ_CONTACTS is granted at this moment; it is checked again on every
        // loadContacts call.
        return ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_CONTACTS)
                == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * With the permission the load starts at once; otherwise it waits for
     * onRequestPermissionsResult.
     */
    public void loadContacts() {

        if (isContactsAuthorized() == true) {
            populateFromAddressBook();
        } else {
            requestContactsAccess();
        }
    }

    private void requestContactsAccess() {

        // Read Contacts permission has NOT been granted.

        // Provide an additional rationale to the user, but don't request yet
        if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_CONTACTS)) {

            // When the system says a rationale should be shown, only this toast appears and no
            // request is made, so the list stays empty until access is granted in Settings and
            // loadContacts runs again.
            Toast.makeText(mContext, "In order to invite friends, we need access to your contacts.\n\nPlease enable access in Settings", Toast.LENGTH_LONG).show();
            Log.i("", "Displaying permission rationale to provide additional context.");
        } else {

            // Request the permission. The result will be received in onRequestPermissionsResult();
            Log.i("", "Requesting permission");
            ActivityCompat.requestPermissions(mActivity, new String[]{Manifest.permission.READ_CONTACTS}, MY_PERMISSIONS_REQUEST_READ_CONTACTS);
        }
    }

    private void populateFromAddressBook() {

        // The spinner is shown before the task starts so it covers the whole background query.
        tableDataLoading();
        _isRefreshingContacts = true;

        // A new task is made for each load, since an AsyncTask instance can be executed only once.
        GetContactsTask getContactsTask = new GetContactsTask();
        getContactsTask.execute();
    }

    /**
     * Turns the cursor's current row into a JSON object with lid, firstName, lastName and, when a
     * number is found, p. Returns null for a null cursor or a row without a display name, and the
     * caller skips those rows. The cursor must already be positioned on a row.
     */
    private JSONObject getContactForRecord(ContentResolver contentResolver, Cursor crsr) throws JSONException {

        JSONObject contact = new JSONObject();

        if (crsr == null) {
            return null;
        }

        String contactId = crsr.getString(crsr.getColumnIndex(ContactsContract.Contacts._ID));

        String name = null;
        int nameFieldColumnIndex = crsr.getColumnIndex(ContactsContract.PhoneLookup.DISPLAY_NAME);
        // getColumnIndex gives -1 when the column is missing; name then stays null and the row is
        // dropped.
        if (nameFieldColumnIndex > -1) {
            name = crsr.getString(nameFieldColumnIndex);
        }

        if (name == null) {
            return null;
        }

        contact.put("lid", contactId);

        // Splits at the first space only: "Mary Ann Smith" gives firstName "Mary" and lastName
        // "Ann Smith", while a single-word name gets an empty lastName.
        if (name.contains(" ") == true) {
            // Split into first/last
            int spaceLocation = name.indexOf(" ");
            String firstName = name.substring(0, spaceLocation);
            String lastName = name.substring(spaceLocation + 1);

            contact.put("firstName", firstName);
            contact.put("lastName", lastName);
        } else {
            contact.put("firstName", name);
            contact.put("lastName", "");
        }

        // HAS_PHONE_NUMBER is read as text and parsed; only a value above zero triggers the second
        // query for a number.
        int hasPhone = Integer.parseInt(crsr.getString(crsr.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER)));
        if (hasPhone > 0) {

            String contactPhone = getContactPhone(contentResolver, contactId);
            if (contactPhone != null) {

                // Sanitize the phone numbers.
                contactPhone = contactPhone.replaceAll("[^0-9]", "");

                // (XXX) XXX-XXXX
                if (contactPhone.length() == 10) {
                    // Ten digits: "555.123.4567" has already been reduced to "5551234567" and
                    // becomes "(555) 123-4567".
                    contactPhone = String.format("(%s) %s-%s", contactPhone.substring(0, 3), contactPhone.substring(3, 6), contactPhone.substring(6, 10));
                }
                // +X (XXX) XXX-XXXX
                else if (contactPhone.length() == 11) {
                    // Eleven digits: the first digit becomes a prefix, so "15551234567" becomes
                    // "+1 (555) 123-4567".
                    contactPhone = String.format("+%s (%s) %s-%s", contactPhone.substring(0, 1), contactPhone.substring(1, 4), contactPhone.substring(4, 7), contactPhone.substring(7, 11));
                }
                // XXX-XXXX
                else if (contactPhone.length() == 7) {
                    // Any digit count other than 7, 10 or 11, such as 12, is kept as bare digits.
                    contactPhone = String.format("%s-%s", contactPhone.substring(0, 3), contactPhone.substring(3, 7));
                }

                // "p" is set whenever a number was found, even if no digits are left;
                // doInBackground keeps only contacts that carry this key.
                contact.put("p", contactPhone);
            }
        }

        return contact;
    }

    /**
     * Returns the first number the phone table yields for the contact ID, or null when there is
     * none. The ID is passed as a selection argument instead of being pasted into the where
     * clause, and the cursor is closed before returning.
     */
    private String getContactPhone(ContentResolver contentResolver, String contactId) {

        String contactPhone = null;

        String phoneContactID = ContactsContract.CommonDataKinds.Phone.CONTACT_ID;
        String numberField = ContactsContract.CommonDataKinds.Phone.NUMBER;

        String[] projection = new String[] {numberField};
        String selection = phoneContactID + " = ?";
        String[] selectionArgs = new String[] {contactId};

        Cursor phones = contentResolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, projection, selection, selectionArgs, null);

        // Only the first matching row is read, so any further numbers for the same contact are
        // ignored.
        if (phones.moveToNext()) {
            contactPhone = phones.getString(phones.getColumnIndex(numberField));
        }

        phones.close();

        return contactPhone;
    }

    // Contacts task that queries for the addressbook in the background.
    private class GetContactsTask extends AsyncTask<Object, Void, JSONArray> {

        @Override
        protected void onPreExecute() {

        }

        /**
         * Runs off the main thread. Rows come back sorted by display name in ascending order, and
         * a row whose JSON building fails is logged and skipped, so one bad record does not stop
         * the rest.
         */
        @Override
        protected JSONArray doInBackground(Object... objects) {

            JSONArray deviceContacts = new JSONArray();

            String[] projection = new String[] {
                    ContactsContract.Contacts._ID,
                    ContactsContract.Contacts.DISPLAY_NAME,
                    ContactsContract.Contacts.HAS_PHONE_NUMBER,
            };

            ContentResolver contentResolver = mContext.getContentResolver();

            Cursor crsr = contentResolver.query(ContactsContract.Contacts.CONTENT_URI, projection, null, null, ContactsContract.Contacts.DISPLAY_NAME + " ASC");

            if (crsr.getCount() > 0) {

                while (crsr.moveToNext()) {

                    try {

                        JSONObject contact = getContactForRecord(contentResolver, crsr);
                        if (contact != null) {

                            // Contacts without a phone number are left out of the result entirely.
                            if (contact.has("p") == true) {
                                deviceContacts.put(contact);
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            // Closed after the loop, so the provider cursor is released whether or not any rows
            // matched.
            crsr.close();

            return deviceContacts;
        }

        @Override
        protected void onPostExecute(JSONArray contacts) {
            // Build the contact list once the contacts have been loaded.

            mContacts = new ArrayList<>();

            // optJSONObject returns null instead of throwing for an entry that is not an object,
            // and such entries are skipped.
            for (int i = 0; i < contacts.length(); i++) {
                JSONObject contactJson = contacts.optJSONObject(i);
                if (contactJson != null) {
                    mContacts.add(new SFContact(contactJson));
                }
            }

            _isRefreshingContacts = false;
            // Must run after mContacts is set, since tableDataReady builds the adapter from it.
            tableDataReady();
        }
    }

    protected void tableDataLoading() {

        showProgress(true);
    }

    protected void tableDataReady() {

        showProgress(false);

        queryAdapterView();
    }

    /**
     * Cross-fades the list and the progress container over the system's short animation time: true
     * shows the spinner and hides the list, and false does the reverse. Visibility is set before
     * the fade and again when it ends, so the final state holds even if the fade is cut short.
     */
    public void showProgress(final boolean show) {

        int shortAnimTime = getResources().getInteger(android.R.integer.config_shortAnimTime);

        // Hide the table.
        mListView.setVisibility(show ? View.INVISIBLE : View.VISIBLE);
        mListView.animate().setDuration(shortAnimTime).alpha(
                show ? 0 : 1).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                mListView.setVisibility(show ? View.INVISIBLE : View.VISIBLE);
            }
        });

        // Show the progress indicator.
        mProgressIndicatorContainer.setVisibility(!show ? View.INVISIBLE : View.VISIBLE);
        mProgressIndicatorContainer.animate().setDuration(shortAnimTime).alpha(
                !show ? 0 : 1).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Sets VISIBLE when show is true, matching the visibility set before the fade.
                mProgressIndicatorContainer.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {

        // Only the contacts request code is handled; other codes pass with no action.
        switch (requestCode) {
            case MY_PERMISSIONS_REQUEST_READ_CONTACTS: {
                if (PermissionUtils.isPermissionGranted(permissions, grantResults, Manifest.permission.READ_CONTACTS)) {

                    // Load the contacts now that the permission has been granted.
                    populateFromAddressBook();

                } else {
                    // On refusal no load starts, so the list stays empty.
                    mPermissionDenied = true;
                }
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();
        // The up arrow enabled in onCreate closes the screen instead of navigating to a parent.
        if (id == android.R.id.home) {
            finish();
            return true;
        }

        // If we got here, the user's action was not recognized.
        // Invoke the superclass to handle it.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {

        // Back also just finishes, without calling super.
        finish();
    }

}
