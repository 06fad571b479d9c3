/*
 * Lists offers from the server and lets the user redeem one after confirming. onCreate binds the
 * views, tints the spinner, reads the optional module and calls getOffersFeed. That callback
 * passes the hearted offers from meta to the shared data manager, parses the first data array into
 * mOffers and builds the adapter. A tap goes through mOnItemClickListener and offerListItemClicked
 * to a confirmation dialog whose positive button calls redeemOffer. redeemOffer sends the offer id
 * and shows the server's message unless it is "ok". Both requests use the one spinner through
 * showProgress.
 */
package com.jalmevia.master.ui.misc;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.DialogInterface;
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
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.orhanobut.logger.Logger;
import com.jalmevia.master.R;
import com.jalmevia.master.SFApplication;
import com.jalmevia.master.adapters.PinnedHeaderListView;
import com.jalmevia.master.adapters.SFOffersAdapter;
import com.jalmevia.master.models.SFBrand;
import com.jalmevia.master.models.SFModule;
import com.jalmevia.master.models.SFOffer;
import com.jalmevia.master.transport.SFApiUtils;
import com.jalmevia.master.ui.SFBaseActivity;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;

import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Offers module: lists the network's offers; a tap asks to confirm and redeems the offer.
 */
public class SFOffersActivity extends SFBaseActivity {

    // state vars
    private List<SFOffer> mOffers;

    // ui vars
    @BindView(android.R.id.list) PinnedHeaderListView mListView;
    @BindView(R.id.progressIndicatorContainer) View mProgressIndicatorContainer;
    @BindView(R.id.progressIndicator) CircularProgressBar mProgressIndicator;

    // adapter vars
    private SFOffersAdapter mAdapter;

    // extra vars
    private SFModule mModule;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_offers);
        // Must follow setContentView so the ids resolve; a missing one throws.
        ButterKnife.bind(this);

        // adjust action bar
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // toggle the statusbar color
        changeStatusBarColor(android.R.color.black, android.R.color.black);

        // change progressbar color
        int color = SFBrand.getPrimaryColor(mContext);
        // SRC_ATOP tints only the spinner's drawn pixels with the brand color.
        mProgressIndicator.getIndeterminateDrawable().setColorFilter(color, PorterDuff.Mode.SRC_ATOP);

        if (getIntent().hasExtra("EXTRA_MODULE")) {

            String moduleJson = getIntent().getStringExtra("EXTRA_MODULE");
            Gson gson = new GsonBuilder().create();
            // The module supplies the title and the feed's api params; Gson may give no object,
            // hence the null check.
            mModule = gson.fromJson(moduleJson, SFModule.class);

            if (mModule != null) {
                if (mModule.getDisplayName() != null && mModule.getDisplayName().length() > 0) {
                    // set the action bar title
                    getSupportActionBar().setTitle(mModule.getDisplayName());
                }
            }

        }

        // get the offers
        getOffersFeed();

    }

    // -----------------------------------
    // List Events
    // -----------------------------------

    protected void queryAdapterView() {

        // return if no offers
        if (mOffers == null || mOffers.size() == 0) {
            // With no offers the list gets no adapter and no click listener, so nothing can be
            // tapped.
            return;
        }

        // initialize the listview adapter
        mAdapter = new SFOffersAdapter(mActivity, mOffers);
        mListView.setAdapter(mAdapter);
        // Set only after there is data, so taps always find an adapter.
        mListView.setOnItemClickListener(mOnItemClickListener);

    }

    PinnedHeaderListView.OnItemClickListener mOnItemClickListener = new PinnedHeaderListView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int section, int position, long id) {

            // The adapter comes from the list itself, so a tap resolves against the adapter
            // currently shown.
            SFOffersAdapter sfOffersAdapter = (SFOffersAdapter) parent.getAdapter();
            offerListItemClicked(sfOffersAdapter, section, position);

        }
        @Override
        public void onSectionClick(AdapterView<?> parent, View view, int section, long id) {
            // do nothing
        }
    };

    /**
     * Rows are addressed by section and position within it. Nothing is sent until the positive
     * button is pressed; cancel has a null listener and only closes the dialog.
     */
    protected void offerListItemClicked(SFOffersAdapter offersAdapter, int section, int position) {

        // get the selected offer
        final SFOffer offer = (SFOffer) offersAdapter.getItem(section, position);

        // ask before redeeming
        new AlertDialog.Builder(mActivity)
                .setTitle(offer.getTitle())
                .setMessage(R.string.offer_redeem_confirm)
                .setPositiveButton(R.string.offer_redeem, new DialogInterface.OnClickListener() {
                    // offer is final so this listener can capture it; redemption starts only from
                    // here.
                    public void onClick(DialogInterface dialog, int which) {
                        redeemOffer(offer);
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();

    }

    // -----------------------------------
    // Network
    // -----------------------------------

    private void getOffersFeed() {

        // show progress on load
        showProgress(true);

        // populate api params
        String apiParams = null;
        // Only a non-empty params string is passed; otherwise the request gets null.
        if (mModule != null && mModule.getApiParams() != null && mModule.getApiParams().length() > 0) {
            apiParams = mModule.getApiParams();
        }

        // make the api call
        Call<ResponseBody> call = SFApiUtils.getSecureService(mActivity).getOffersFeed(apiParams);
        // Runs in the background; Retrofit on Android calls back on the main thread, so the
        // callbacks update views directly.
        call.enqueue(
            new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                    Logger.d("onResponse call", call.toString());
                    Logger.d("onResponse response", response.toString());

                    // process the json response
                    if (response.isSuccessful()) {
                        try {

                            // The body can be read only once, because string() consumes and closes
                            // it.
                            String responseString = response.body().string();
                            JSONObject jObject = new JSONObject(responseString);

                            // store the user's hearted offers before the rows read them
                            JSONObject metaObject = jObject.optJSONObject("meta");
                            if (metaObject != null) {
                                // Passes null when meta has no hearts key; with no meta object at
                                // all this call is skipped.
                                SFApplication.getDataManager().setOfferHearts(metaObject.optJSONArray("hearts"));
                            }

                            // get array handle
                            JSONArray dataArray = jObject.optJSONArray("data");

                            // parse the first data array into offers
                            if (dataArray.length() > 0) {

                                // Only the first inner array becomes offers: data [[a, b], [c]]
                                // yields a and b.
                                JSONArray currentArray = dataArray.optJSONArray(0);

                                Gson gson = new Gson();
                                // The TypeToken keeps the SFOffer element type, so Gson builds
                                // SFOffer objects rather than maps.
                                mOffers = gson.fromJson(currentArray.toString(), new TypeToken<List<SFOffer>>(){}.getType());

                                // query adapter
                                queryAdapterView();

                            }

                        } catch (Exception e) {
                            // A parse error only prints the trace; mOffers keeps its earlier
                            // value.
                            e.printStackTrace();
                        }
                    } else {

                        // show the error status code
                        int statusCode = response.code();
                        // A non-2xx status is shown as a toast, e.g. "An error has occurred with
                        // status code: 500".
                        Toast.makeText(mActivity,
                                "An error has occurred with status code: " +
                                        statusCode, Toast.LENGTH_SHORT).show();

                    }

                    // hide progress after load
                    showProgress(false);

                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {

                    // Runs when no HTTP response arrived; the spinner hides over an empty list
                    // with no message.
                    Logger.d("onFailure call", call.toString());
                    Logger.d("onFailure response", t.toString());

                    // hide progress after load
                    showProgress(false);

                }
            }
        );

    }

    /**
     * Sends one redemption request and reports the server's message; the offer list is not
     * reloaded, so the same rows return when the spinner hides.
     */
    private void redeemOffer(SFOffer offer) {

        // show progress while redeeming
        showProgress(true);

        Call<ResponseBody> call = SFApiUtils.getSecureService(mActivity).redeemOffer(offer.getOid());
        call.enqueue(
            new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                    Logger.d("onResponse response", response.toString());

                    // the server answers a message either way (redeemed, already redeemed, ...)
                    String message = null;
                    try {
                        // A non-2xx response keeps its content in errorBody rather than body, so
                        // the message is read from whichever one holds it.
                        ResponseBody body = response.isSuccessful() ? response.body() : response.errorBody();
                        // optString gives an empty result for a missing key, and a body that is
                        // not JSON throws into the catch and leaves message null; both lead to the
                        // fallback below.
                        message = new JSONObject(body.string()).optString("message");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // hide progress after load
                    showProgress(false);

                    // With no usable message the status code is shown instead, e.g. a 500 gives
                    // "An error has occurred with status code: 500".
                    if (message == null || message.length() == 0) {
                        message = "An error has occurred with status code: " + response.code();
                    }

                    // "ok" in any casing, such as "OK", counts as success and shows nothing; any
                    // other message, e.g. an already-redeemed notice, appears in a dialog.
                    if (!message.equalsIgnoreCase("ok")) {
                        new AlertDialog.Builder(mActivity)
                                .setMessage(message)
                                .setPositiveButton(android.R.string.ok, null)
                                .show();
                    }

                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {

                    // No HTTP response arrived; only a log line is written and no dialog is shown.
                    Logger.d("onFailure response", t.toString());

                    // hide progress after load
                    showProgress(false);

                }
            }
        );

    }

    /**
     * Shows the progress UI and hides the list view.
     */
    public void showProgress(final boolean show) {

        // Get the shortAnimTime from resources.
        int shortAnimTime = getResources().getInteger(android.R.integer.config_shortAnimTime);

        // Visibility is applied now and again when the fade ends; a later call replaces this
        // listener, so the last call decides the final state.
        mListView.setVisibility(show ? View.INVISIBLE : View.VISIBLE);
        mListView.animate().setDuration(shortAnimTime).alpha(show ? 0 : 1)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        mListView.setVisibility(show ? View.INVISIBLE : View.VISIBLE);
                    }
                });

        // The container fades opposite to the list; INVISIBLE keeps its layout space.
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
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case android.R.id.home:
                // The up arrow closes the screen.
                finish();
                return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Back finishes directly, without the superclass handling.
     */
    @Override
    public void onBackPressed() {
        // default back press
        finish();
    }

}
