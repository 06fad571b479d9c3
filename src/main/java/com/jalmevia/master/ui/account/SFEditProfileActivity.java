/*
 * Lets the signed-in user edit profile fields and send them to the server. onCreate shows the
 * stored user's fields as one section of the list; a tap either opens a chooser for fields with
 * options or moves the focus to the tapped field, and both write straight into the shown field
 * objects. The save menu item then gathers those same objects into form fields and a JSON meta
 * string, sends them in one call and shows a spinner until the answer comes. On success the screen
 * finishes with RESULT_OK; on an error it stays open and shows the server's message.
 */
package com.jalmevia.master.ui.account;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.orhanobut.logger.Logger;
import com.jalmevia.master.R;
import com.jalmevia.master.adapters.PinnedHeaderListView;
import com.jalmevia.master.adapters.SFEditProfileAdapter;
import com.jalmevia.master.models.SFBrand;
import com.jalmevia.master.models.SFUser;
import com.jalmevia.master.models.SFUserMeta;
import com.jalmevia.master.transport.SFApiUtils;
import com.jalmevia.master.ui.SFBaseActivity;
import com.jalmevia.master.util.SFPreferences;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Edits the signed-in user's profile fields (the stored user's userMeta). Fields named like the
 * form fields of POST /user/profile (username, name, email, phone, address, zip) are sent as
 * those, every other field goes into "meta" as a JSON object of name to value. Finishes with
 * RESULT_OK after a save, so the profile is fetched again.
 */
public class SFEditProfileActivity extends SFBaseActivity {

    /**
     * Item names matched case-insensitively against these become form fields under the lowercase
     * key shown here; for example an item named "Email" is sent as "email".
     */
    private static final String[] PROFILE_FIELDS = { "username", "name", "email", "phone", "address", "zip" };

    // state vars
    private ArrayList<List<SFUserMeta>> mUserMetaSections;

    // ui vars
    @BindView(android.R.id.list) PinnedHeaderListView mListView;
    @BindView(R.id.progressIndicatorContainer) View mProgressIndicatorContainer;
    @BindView(R.id.progressIndicator) CircularProgressBar mProgressIndicator;

    // adapter vars
    private SFEditProfileAdapter mAdapter;

    /**
     * Builds the list from the stored user; nothing is fetched from the server here.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_profile);
        // Must follow setContentView, since the binding looks up views in the layout just set.
        ButterKnife.bind(this);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Edit Profile");
        changeStatusBarColor(android.R.color.black, android.R.color.black);

        // Tints the spinner with the brand's primary color so it matches the rest of the app.
        int color = SFBrand.getPrimaryColor(mContext);
        mProgressIndicator.getIndeterminateDrawable().setColorFilter(color, PorterDuff.Mode.SRC_ATOP);

        // Starts as an empty list so the adapter still gets a section when no user or no fields
        // are stored.
        List<SFUserMeta> userMeta = new ArrayList<SFUserMeta>();
        SFUser user = SFPreferences.getCurrentUser(mContext);
        if (user != null && user.getUserMeta() != null) {
            userMeta = user.getUserMeta();
        }
        // The adapter takes a list of sections; this screen puts every field into a single
        // section.
        mUserMetaSections = new ArrayList<List<SFUserMeta>>();
        mUserMetaSections.add(userMeta);

        mAdapter = new SFEditProfileAdapter(mActivity, mUserMetaSections);
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(mOnItemClickListener);
    }

    /**
     * Turns a row tap into a section and position; header taps are ignored.
     */
    PinnedHeaderListView.OnItemClickListener mOnItemClickListener = new PinnedHeaderListView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int section, int position, long id) {
            editProfileListItemClicked(section, position);
        }
        @Override
        public void onSectionClick(AdapterView<?> parent, View view, int section, long id) {
            // do nothing
        }
    };

    /**
     * A field with options opens a chooser of them; any other field takes the focus.
     */
    protected void editProfileListItemClicked(int section, int position) {
        // The adapter maps section and position back to the field object shown in that row.
        final SFUserMeta userMeta = (SFUserMeta) mAdapter.getItem(section, position);

        // A null or empty options list means the field is typed, so it takes the else branch.
        if (userMeta.getOptions() != null && userMeta.getOptions().size() > 0) {
            final String[] options = userMeta.getOptions().toArray(new String[0]);
            AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
            builder.setTitle(userMeta.getLabel());
            builder.setItems(options, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    // Writes the choice into the field object itself, which saveUserProfile reads
                    // later; notifyDataSetChanged redraws the row with the new value.
                    userMeta.setValue(options[which]);
                    mAdapter.notifyDataSetChanged();
                }
            });
            builder.create().show();
        } else {
            // Compares by identity, so only the tapped object gets focus true and every other
            // field loses its focus, even one with the same name.
            for (List<SFUserMeta> items : mUserMetaSections) {
                for (SFUserMeta item : items) {
                    item.setFocus(item == userMeta);
                }
            }
            mAdapter.notifyDataSetChanged();
        }
    }

    // -----------------------------------
    // Network
    // -----------------------------------

    private void saveUserProfile() {
        // Form fields keyed by their lowercase name, and every other field goes into metaObj as
        // name to value.
        Map<String, String> fields = new HashMap<String, String>();
        JSONObject metaObj = new JSONObject();
        try {
            for (List<SFUserMeta> items : mUserMetaSections) {
                for (SFUserMeta item : items) {
                    boolean isProfileField = false;
                    for (String field : PROFILE_FIELDS) {
                        if (field.equalsIgnoreCase(item.getName())) {
                            // If two items match the same profile field, the later one overwrites
                            // the earlier value.
                            fields.put(field, item.getValue());
                            isProfileField = true;
                        }
                    }
                    if (!isProfileField) {
                        // With a null value JSONObject.put removes the key, so that field is left
                        // out of meta.
                        metaObj.put(item.getName(), item.getValue());
                    }
                }
            }
        } catch (Exception e) {
            // An exception here stops the loop, but the request below is still sent with whatever
            // was gathered before it.
            e.printStackTrace();
        }

        // The spinner is shown before the call and hidden in both callbacks.
        showProgress(true);

        // Fields the screen does not show are null, which Retrofit leaves out of the form.
        Call<ResponseBody> call = SFApiUtils.getSecureService(mActivity).editUserProfile(fields.get("username"), fields.get("name"),
                fields.get("email"), fields.get("phone"), fields.get("address"), fields.get("zip"), metaObj.toString());
        // Retrofit runs the call in the background and delivers these callbacks on the main
        // thread, where the UI can be touched.
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                Logger.d("onResponse call", call.toString());
                Logger.d("onResponse response", response.toString());

                showProgress(false);
                if (response.isSuccessful()) {
                    Toast.makeText(mContext, "Your profile has been saved.", Toast.LENGTH_SHORT).show();
                    setResult(RESULT_OK, new Intent());
                    finish();
                } else {
                    // Default text with the status code, for example "An error has occurred with
                    // status code: 500", used when the error body has no readable message.
                    String message = "An error has occurred with status code: " + response.code();
                    try {
                        // optString keeps the default when the body parses but has no "message"
                        // key; a body that is not JSON throws and also keeps the default.
                        message = new JSONObject(response.errorBody().string()).optString("message", message);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
                    builder.setMessage(message);
                    builder.setPositiveButton("OK", null);
                    builder.create().show();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Logger.d("onFailure call", call.toString());
                Logger.d("onFailure response", t.toString());
                showProgress(false);
            }
        });
    }

    /**
     * Shows the progress UI and hides the list view.
     */
    public void showProgress(final boolean show) {
        // The short animation duration is a platform resource, so the fade length follows the
        // system setting.
        int shortAnimTime = getResources().getInteger(android.R.integer.config_shortAnimTime);

        // Visibility is set both now and again when the fade ends; setListener replaces the
        // animator's earlier listener, so the last call's end state is the one applied.
        mListView.setVisibility(show ? View.INVISIBLE : View.VISIBLE);
        mListView.animate().setDuration(shortAnimTime).alpha(show ? 0 : 1)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        mListView.setVisibility(show ? View.INVISIBLE : View.VISIBLE);
                    }
                });

        // The spinner container uses INVISIBLE, not GONE, so it keeps its place in the layout
        // while hidden.
        mProgressIndicatorContainer.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
        mProgressIndicatorContainer.animate().setDuration(shortAnimTime).alpha(show ? 1 : 0)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        mProgressIndicatorContainer.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
                    }
                });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The inflated menu holds the save action handled in onOptionsItemSelected.
        getMenuInflater().inflate(R.menu.menu_edit_profile, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // Up closes the screen without a save call.
                finish();
                return true;
            case R.id.action_save:
                // Saving is started only from this menu item.
                saveUserProfile();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

}
