/*
 * Shows the current user's notifications in a pinned-header list, built like SFFaqActivity on the
 * activity_notifications layout. Once the list has loaded, the notifications are marked read on
 * the server and the session manager refreshes the unread count, which updates the badge. A tap
 * on a notification fetches its details and shows them in a dialog.
 */
package com.jalmevia.master.ui.settings;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.orhanobut.logger.Logger;
import com.jalmevia.master.R;
import com.jalmevia.master.SFApplication;
import com.jalmevia.master.adapters.PinnedHeaderListView;
import com.jalmevia.master.adapters.SFNotificationsAdapter;
import com.jalmevia.master.models.SFBrand;
import com.jalmevia.master.models.SFNotification;
import com.jalmevia.master.transport.SFApiUtils;
import com.jalmevia.master.ui.SFBaseActivity;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;

import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

public class SFNotificationsActivity extends SFBaseActivity {

    @BindView(android.R.id.list)
    PinnedHeaderListView mListView;

    @BindView(R.id.progressIndicatorContainer)
    View mProgressIndicatorContainer;

    @BindView(R.id.progressIndicator)
    CircularProgressBar mProgressIndicator;

    /**
     * Null until the feed loads; replaced whole only when a response carries a non-empty data
     * array.
     */
    private List<SFNotification> mNotificationItems;

    private SFNotificationsAdapter mAdapter;

    /**
     * Item taps go, with section and position within that section, to notificationListItemClicked;
     * header taps are ignored.
     */
    PinnedHeaderListView.OnItemClickListener mOnItemClickListener =
            new PinnedHeaderListView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view,
                int section, int position, long id) {
            // The adapter comes from the tapped list, not from mAdapter.
            SFNotificationsAdapter adapter = (SFNotificationsAdapter) parent.getAdapter();
            notificationListItemClicked(adapter, section, position);
        }

        @Override
        public void onSectionClick(AdapterView<?> parent, View view,
                int section, long id) {}
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notifications);
        ButterKnife.bind(this);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        changeStatusBarColor(android.R.color.black, android.R.color.black);

        int primaryColor = SFBrand.getPrimaryColor(mContext);
        // SRC_ATOP recolours the spinner's drawn pixels with the brand colour and keeps its shape.
        mProgressIndicator.getIndeterminateDrawable().setColorFilter(primaryColor, PorterDuff.Mode.SRC_ATOP);

        // The feed is fetched here only, once per creation of the activity.
        getNotificationsFeed();
    }

    protected void queryAdapterView() {
        // With nothing to show, no adapter is set and the click listener is not attached either,
        // so the list keeps its previous state.
        if (mNotificationItems == null || mNotificationItems.size() == 0) { return; }

        mAdapter = new SFNotificationsAdapter(mActivity, mNotificationItems);

        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(mOnItemClickListener);
    }

    protected void notificationListItemClicked(SFNotificationsAdapter adapter, int section, int position) {
        SFNotification notification = (SFNotification) adapter.getItem(section, position);
        // Only the id is taken from the list item; the dialog's text comes from a fresh details
        // request.
        getNotificationDetails(notification.getId());
    }

    private void getNotificationsFeed() {

        // Hides the list behind the spinner; every branch of both callbacks ends in
        // showProgress(false).
        showProgress(true);

        Call<ResponseBody> call = SFApiUtils.getSecureService(mActivity).getUserNotifications();
        call.enqueue(new retrofit2.Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                Logger.d("onResponse call", call.toString());
                Logger.d("onResponse response", response.toString());
                if (response.isSuccessful()) {

                    try {

                        String strResponse = response.body().string();
                        JSONObject myObject = new JSONObject(strResponse);
                        // A body without "data" makes optJSONArray return null; the exception is
                        // caught below and also skips the read-marking step.
                        JSONArray dataArray = myObject.optJSONArray("data");

                        // An empty outer array leaves the list untouched but still marks the
                        // notifications read: {"data":[]} shows nothing new, while
                        // {"data":[[{…}]]} shows one item.
                        if (dataArray.length() > 0) {
                            JSONArray data = dataArray.optJSONArray(0);

                            Gson gson = new Gson();
                            // The TypeToken passes the generic List<SFNotification> type to Gson,
                            // which a class literal cannot; this plain Gson fills fields with or
                            // without @Expose.
                            mNotificationItems = gson.fromJson(data.toString(), new TypeToken<List<SFNotification>>(){}.getType());
                            Logger.d(mNotificationItems);
                            queryAdapterView();
                        }

                        // The user has now seen the list: mark it read and refresh the badge.
                        readNotifications();

                    } catch (Exception e){
                        // A parse error is only printed; the spinner is still hidden below.
                        e.printStackTrace();
                    }

                } else {

                    int statusCode = response.code();
                    // A non-2xx status shows a toast and skips marking the notifications read.
                    Toast.makeText(mActivity, "An error has occurred with status code: " + statusCode, Toast.LENGTH_SHORT).show();

                }

                showProgress(false);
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
     * Runs without a spinner. Its result only affects the badge, and a failure is just logged, so
     * the unread count stays as it was.
     */
    private void readNotifications() {

        Call<ResponseBody> call = SFApiUtils.getSecureService(mActivity).readNotifications();
        call.enqueue(new retrofit2.Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                Logger.d("onResponse response", response.toString());
                if (response.isSuccessful()) {
                    // The session manager recounts only after the server has accepted the read, so
                    // a rejected call leaves the badge as it was.
                    SFApplication.getSessionManager().updateUnreadNotificationNumber();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Logger.d("onFailure response", t.toString());
            }
        });
    }

    /**
     * Loads one notification by id and shows it in a dialog; it is called from list taps.
     */
    private void getNotificationDetails(String notificationId) {

        // The list is hidden while the details load and comes back when either callback ends.
        showProgress(true);

        Call<ResponseBody> call = SFApiUtils.getSecureService(mActivity).getNotificationDetails(notificationId);
        call.enqueue(new retrofit2.Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                Logger.d("onResponse response", response.toString());
                if (response.isSuccessful()) {

                    try {

                        JSONObject myObject = new JSONObject(response.body().string());
                        // The first object of the data array holds the details; a missing array or
                        // object throws and is caught, so no dialog appears.
                        JSONObject details = myObject.optJSONArray("data").optJSONObject(0);

                        // "message" becomes the title and "full_message" the body, each "" when
                        // absent; the OK button has no listener and only dismisses the dialog.
                        new AlertDialog.Builder(mActivity)
                                .setTitle(details.optString("message"))
                                .setMessage(details.optString("full_message"))
                                .setPositiveButton(android.R.string.ok, null)
                                .show();

                    } catch (Exception e){
                        e.printStackTrace();
                    }

                } else {

                    int statusCode = response.code();
                    // On a non-2xx status only a toast appears; no dialog is shown.
                    Toast.makeText(mActivity, "An error has occurred with status code: " + statusCode, Toast.LENGTH_SHORT).show();

                }

                showProgress(false);
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Logger.d("onFailure response", t.toString());
                showProgress(false);
            }
        });
    }

    /**
     * Cross-fades the list and the spinner container over the platform's short animation time;
     * visibility is applied at once and again when the fade ends. Each view's animator keeps one
     * listener, replaced on every call, so the last call wins if two overlap.
     */
    public void showProgress(final boolean show) {
        int shortAnimTime = getResources().getInteger(android.R.integer.config_shortAnimTime);

        mListView.setVisibility(show ? View.INVISIBLE : View.VISIBLE);
        mListView.animate().setDuration(shortAnimTime)
                .alpha(show ? 0 : 1).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                mListView.setVisibility(show ? View.INVISIBLE : View.VISIBLE);
            }
        });

        mProgressIndicatorContainer.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
        mProgressIndicatorContainer.animate().setDuration(shortAnimTime)
                .alpha(show ? 1 : 0).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                mProgressIndicatorContainer.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Finishes without a result; nothing this screen does is reported back to its caller.
     */
    @Override
    public void onBackPressed() {
        finish();
    }

}
