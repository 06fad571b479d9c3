/*
 * Shows a list of fan cam posts from the secure API and lets the user open one in
 * SFFanCamViewerActivity, or start SFFanCamCaptureActivity from the menu. onCreate reads the
 * optional module JSON first, because getFanCamFeed takes its API parameters from it, and then
 * starts the asynchronous request. The response callback stores heart and sticker data in shared
 * stores, refills mFanCamItems, and rebuilds the list through queryAdapterView, with showProgress
 * shown before the request and hidden after it. An EXTRA_FAN_CAM_ART extra makes the screen open
 * the viewer at once.
 */
package com.jalmevia.master.ui.fancam;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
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
import com.jalmevia.master.adapters.SFFanCamAdapter;
import com.jalmevia.master.models.SFAction;
import com.jalmevia.master.models.SFBrand;
import com.jalmevia.master.models.SFFanCam;
import com.jalmevia.master.models.SFModule;
import com.jalmevia.master.transport.SFApiUtils;
import com.jalmevia.master.ui.SFBaseActivity;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;

import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

public class SFFanCamActivity extends SFBaseActivity {

    @BindView(android.R.id.list) PinnedHeaderListView mListView;
    @BindView(R.id.progressIndicatorContainer) View mProgressIndicatorContainer;
    @BindView(R.id.progressIndicator) CircularProgressBar mProgressIndicator;

    /**
     * Rebuilt on every successful load that yields items; null until the first non-empty result.
     */
    private SFFanCamAdapter mAdapter;
    /**
     * Parsed feed entries in server order; created empty in onCreate before the request so the
     * callback can clear and refill it.
     */
    private List<SFFanCam> mFanCamItems;
    /**
     * Module description passed in as JSON; stays null without EXTRA_MODULE, in which case the
     * feed is requested with null params.
     */
    private SFModule mModule;
    /**
     * Latest meta.stickers array from the feed, also handed to SFFanCam.setStickers.
     */
    private JSONArray mStickersArray;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_fan_cam);
        ButterKnife.bind(this);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        changeStatusBarColor(android.R.color.black, android.R.color.black);

        int color = SFBrand.getPrimaryColor(mContext);
        // Changing progress bar colors with compat Material Design indicators
        mProgressIndicator.getIndeterminateDrawable().setColorFilter(color, PorterDuff.Mode.SRC_ATOP);

        // The module must be parsed before getFanCamFeed below, since the request reads its API
        // parameters from mModule; the title is only replaced when the display name is non-empty.
        if (getIntent().hasExtra("EXTRA_MODULE")) {
            String json = getIntent().getStringExtra("EXTRA_MODULE");
            Gson gson = new GsonBuilder().create();
            mModule = gson.fromJson(json, SFModule.class);
            if (mModule != null && mModule.getDisplayName() != null && mModule.getDisplayName().length() > 0)
                getSupportActionBar().setTitle(mModule.getDisplayName());
        }

        // Both collections exist before the request starts, because the callback clears and
        // appends to mFanCamItems.
        mStickersArray = new JSONArray();
        mFanCamItems = new ArrayList<>();
        getFanCamFeed();

        // When the starting intent carries art as JSON under this key, the viewer opens straight
        // away on top of this list while the feed is still loading.
        if (getIntent().hasExtra("EXTRA_FAN_CAM_ART")) {
            String json = getIntent().getStringExtra("EXTRA_FAN_CAM_ART");
            Gson gson = new Gson();
            SFFanCam fanCamArt = gson.fromJson(json, SFFanCam.class);
            handleFanCamItemView(fanCamArt);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Query the PinnedHeaderListView adapter
     */
    protected void queryAdapterView() {
        // A missing or empty list leaves the current adapter in place, so a response with no
        // stories keeps showing whatever was listed before.
        if (mFanCamItems == null || mFanCamItems.size() == 0) { return; }
        mAdapter = new SFFanCamAdapter(mActivity, mFanCamItems);
        mListView.setAdapter(mAdapter);
    }

    /**
     * Looks the story id up in the hearts list that the feed callback saves through
     * setFanCamHearts.
     */
    private boolean isFanCamHearted(String storyId) {
        return SFApplication.getDataManager().isFanCamHearted(storyId);
    }

    public void fanCamImageClicked(SFFanCam fanCam) {
        handleFanCamItemView(fanCam);
    }

    public void showFanCamImage() {

    }

    private void handleFanCamItemView(SFFanCam fanCam) {
        Gson gson = new Gson();
        String json = gson.toJson(fanCam);
        Intent i = new Intent(mActivity, SFFanCamViewerActivity.class);
        i.putExtra("EXTRA_FAN_CAM", json);
        startActivity(i);
    }

    /**
     * Shows the spinner, then sends the request without blocking; Retrofit on Android delivers
     * onResponse and onFailure on the main thread, so the callback can touch views and
     * mFanCamItems directly.
     */
    private void getFanCamFeed() {
        showProgress(true);
        // An empty params string is treated like a missing one and sent as null.
        String params = null;
        if (mModule != null && mModule.getApiParams() != null && mModule.getApiParams().length() > 0)
            params = mModule.getApiParams();
        Call<ResponseBody> call = SFApiUtils.getSecureService(mActivity).getFanCamsFeed(params);
        call.enqueue(new retrofit2.Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                Logger.d("onResponse call", call.toString());
                Logger.d("onResponse response", response.toString());
                if (response.isSuccessful()) {
                    try {
                        // The body is expected to be an object with data and meta keys; any
                        // exception while parsing, including a missing meta or data key, jumps to
                        // the catch below, so queryAdapterView is skipped for that response.
                        String body = response.body().string();
                        JSONObject obj = new JSONObject(body);
                        // Hearts are saved before the stories are parsed, so isFanCamHearted reads
                        // this response's data.
                        SFApplication.getDataManager().setFanCamHearts(obj.optJSONObject("meta").optJSONArray("hearts"));
                        JSONArray data = obj.optJSONArray("data");
                        if (data.length() > 0) {
                            // Only the first element of data is read, and it must itself be an
                            // array of story objects.
                            JSONArray storiesArray = data.optJSONArray(0);
                            // Cleared only when data is non-empty, so an empty data array keeps
                            // the previous items.
                            mFanCamItems.clear();
                            for (int i = 0; i < storiesArray.length(); i++) {
                                // This Gson fills only fields marked @Expose; media and action are
                                // set by hand below.
                                Gson gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();
                                JSONObject fObj = storiesArray.optJSONObject(i);
                                SFFanCam fanCamItem = gson.fromJson(fObj.toString(), SFFanCam.class);
                                // media may be a plain value or an object of sizes: a null or
                                // non-object value is stored through optString as the full image
                                // path, while an object supplies full, prefer, m and s, each an
                                // empty string when that key is absent.
                                if (fObj.isNull("media") || !(fObj.optJSONObject("media") instanceof JSONObject)) {
                                    fanCamItem.setMediaFullImagePath(fObj.optString("media"));
                                } else {
                                    fanCamItem.setMediaFullImagePath(fObj.optJSONObject("media").optString("full"));
                                    fanCamItem.setMediaPreferImagePath(fObj.optJSONObject("media").optString("prefer"));
                                    fanCamItem.setMediaMediumImagePath(fObj.optJSONObject("media").optString("m"));
                                    fanCamItem.setMediaSmallImagePath(fObj.optJSONObject("media").optString("s"));
                                }
                                // action must be present as an array; when optJSONArray returns
                                // null, toString throws and the outer catch ends parsing for this
                                // response.
                                fanCamItem.setActions(gson.fromJson(fObj.optJSONArray("action").toString(), new TypeToken<List<SFAction>>(){}.getType()));

                                isFanCamHearted(fanCamItem.getHvalue());

                                // Print fan cam item
                                Logger.d(fanCamItem.toString());
                                mFanCamItems.add(fanCamItem);
                            }
                        }
                        // Runs even when data was empty; SFFanCamArtActivity later reads these
                        // stickers back through SFFanCam.getStickers.
                        mStickersArray = obj.optJSONObject("meta").optJSONArray("stickers");
                        // Store the stickers
                        SFFanCam.setStickers(mContext, mStickersArray);
                        // Print the gallery items
                        Logger.d(mFanCamItems);
                        // Update the list view
                        queryAdapterView();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    // Non-2xx responses only show the status code, for example "An error has
                    // occurred with status code: 500", and the list is left as it was.
                    int statusCode  = response.code();
                    Toast.makeText(mActivity, "An error has occurred with status code: " + statusCode, Toast.LENGTH_SHORT).show();
                }
                // Runs after both the parsed and the error path, so the spinner is hidden even
                // when parsing threw.
                showProgress(false);
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Logger.d("onFailure call", call.toString());
                Logger.d("onFailure response", t.toString());
                // Network failures are only logged; the spinner is hidden and no message is shown.
                showProgress(false);
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            // The capture screen is started without waiting for a result.
            case R.id.action_fan_cam:
                Intent i = new Intent(mContext, SFFanCamCaptureActivity.class);
                startActivity(i);
                return true;
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        menu.clear();

        // The menu is cleared first so that building it again does not add the inflated items
        // twice.
        getMenuInflater().inflate(R.menu.menu_fan_cam_capture, menu);

        for (int i = 0; i < menu.size(); i++) {
            Drawable drawable = menu.getItem(i).getIcon();
            if (drawable != null) {
                // mutate gives this item its own drawable state, so the white tint does not spread
                // to other users of the same icon resource.
                drawable.mutate();
                drawable.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);
            }
        }

        return true;
    }

    /**
     * Shows the progress UI and hides the list.
     */
    public void showProgress(final boolean show) {
        // Visibility is set at once and again when each fade ends; with show true the list turns
        // INVISIBLE and fades to alpha 0 while the spinner container turns VISIBLE and fades to
        // alpha 1, and false reverses both.
        int shortAnimTime = getResources().getInteger(android.R.integer.config_shortAnimTime);

        mListView.setVisibility(show ? View.INVISIBLE : View.VISIBLE);
        mListView.animate().setDuration(shortAnimTime).alpha(
                show ? 0 : 1).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                mListView.setVisibility(show ? View.INVISIBLE : View.VISIBLE);
            }
        });

        mProgressIndicatorContainer.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
        mProgressIndicatorContainer.animate().setDuration(shortAnimTime).alpha(
                show ? 1 : 0).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                mProgressIndicatorContainer.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Back simply finishes this activity, the same as the Up button.
        finish();
    }
}
