/*
 * Shows a server-supplied list of rosters, grouped into categories, with one tab per category and
 * a pinned-header list for the selected one. onCreate reads an optional module from the intent to
 * set the title and API parameters, then getRostersFeed requests the feed in the background. On
 * success the response is parsed into mRosters, an ordered map from category title to rosters.
 * setupFilterTabs builds the tabs from that map and queryAdapterView fills the list. The tab
 * position kept in mActiveIndex is used as an index into the map's values, so the tabs and the map
 * must be built in the same order. Tapping a roster opens SFRosterDetailsActivity with that roster
 * passed as JSON.
 */
package com.jalmevia.master.ui.misc;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.orhanobut.logger.Logger;
import com.jalmevia.master.R;
import com.jalmevia.master.adapters.PinnedHeaderListView;
import com.jalmevia.master.adapters.SFRostersAdapter;
import com.jalmevia.master.models.SFBrand;
import com.jalmevia.master.models.SFModule;
import com.jalmevia.master.models.SFRoster;
import com.jalmevia.master.transport.SFApiUtils;
import com.jalmevia.master.ui.SFBaseActivity;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SFRostersActivity extends SFBaseActivity {


    // state vars
    private LinkedHashMap<String, List<SFRoster>> mRosters;
    /**
     * Position of the selected tab and also the index into mRosters.values(); it starts at 0, so
     * the first category is shown until another tab is picked.
     */
    private int mActiveIndex = 0;

    // ui vars
    @BindView(R.id.rostersTabs) TabLayout mFilterTabs;
    @BindView(android.R.id.list) PinnedHeaderListView mListView;
    @BindView(R.id.progressIndicatorContainer) View mProgressIndicatorContainer;
    @BindView(R.id.progressIndicator) CircularProgressBar mProgressIndicator;

    // adapter vars
    private SFRostersAdapter mAdapter;

    // extra vars
    private SFModule mModule;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rosters);
        ButterKnife.bind(this);

        // adjust action bar
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // toggle the statusbar color
        changeStatusBarColor(android.R.color.black, android.R.color.black);

        // change progressbar color
        int color = SFBrand.getPrimaryColor(mContext);
        mProgressIndicator.getIndeterminateDrawable().setColorFilter(color, PorterDuff.Mode.SRC_ATOP);

        // The module arrives as a JSON string; when it is absent mModule stays null, the default
        // title remains and the feed is requested without API parameters.
        if (getIntent().hasExtra("EXTRA_MODULE")) {

            String moduleJson = getIntent().getStringExtra("EXTRA_MODULE");
            Gson gson = new GsonBuilder().create();
            mModule = gson.fromJson(moduleJson, SFModule.class);

            if (mModule != null) {
                if (mModule.getDisplayName() != null && mModule.getDisplayName().length() > 0) {
                    // set the action bar title
                    getSupportActionBar().setTitle(mModule.getDisplayName());
                }
            }

        }

        // hook up the tab click listener
        mFilterTabs.addOnTabSelectedListener(mOnTabSelectedListener);
        // Tabs are added only after the feed response arrives, so the listener is already attached
        // by the time any tab exists.
        mFilterTabs.setSelectedTabIndicatorColor(SFBrand.getPrimaryColor(mContext));

        // get the feed
        getRostersFeed();

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    // -----------------------------------
    // Tabs
    // -----------------------------------


    private void setupFilterTabs() {

        // loop through and insert each tab name
        for (Map.Entry<String, List<SFRoster>> entry : mRosters.entrySet()) {

            String key = entry.getKey();

            // add a tab
            TabLayout.Tab tab = mFilterTabs.newTab();
            tab.setText(key);
            mFilterTabs.addTab(tab);

        }

        // With few categories the tabs share the width; for example 3 categories give fixed tabs,
        // while 5 become a scrolling strip.
        if (mFilterTabs.getTabCount() <= 3) {
            mFilterTabs.setTabMode(TabLayout.MODE_FIXED);
        } else {
            mFilterTabs.setTabMode(TabLayout.MODE_SCROLLABLE);
        }

    }

    private TabLayout.OnTabSelectedListener mOnTabSelectedListener = new TabLayout.OnTabSelectedListener() {
        @Override
        public void onTabSelected(TabLayout.Tab tab) {

            // The position matches the map index because setupFilterTabs adds tabs in the map's
            // iteration order; for example the second tab (position 1) shows the second category.
            mActiveIndex = tab.getPosition();
            queryAdapterView();

        }

        @Override
        public void onTabUnselected(TabLayout.Tab tab) {

        }

        @Override
        public void onTabReselected(TabLayout.Tab tab) {

        }
    };

    // -----------------------------------
    // List Events
    // -----------------------------------

    protected void queryAdapterView() {

        // return if no rosters
        if (mRosters == null || mRosters.size() == 0) {
            return;
        }

        // fetch the rosters for the current category
        List<List<SFRoster>> rosterValues = new ArrayList<>(mRosters.values());
        // LinkedHashMap values come back in insertion order, which is the order of the response's
        // data array; mActiveIndex must be below the map size or get throws.
        List<SFRoster> currentRosters = rosterValues.get(mActiveIndex);

        // initialize the listview adapter
        mAdapter = new SFRostersAdapter(mActivity, currentRosters);
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(mOnItemClickListener);

    }

    PinnedHeaderListView.OnItemClickListener mOnItemClickListener = new PinnedHeaderListView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int section, int position, long id) {

            // The cast holds because queryAdapterView is the only place that sets this list's
            // adapter; section and position locate the row within the pinned-header list.
            SFRostersAdapter sfRostersAdapter = (SFRostersAdapter) parent.getAdapter();
            rosterListItemClicked(sfRostersAdapter, section, position);

        }
        @Override
        public void onSectionClick(AdapterView<?> parent, View view, int section, long id) {
            // do nothing
        }
    };

    protected void rosterListItemClicked(SFRostersAdapter rostersAdapter, int section, int position) {

        // get the selected roster
        SFRoster roster = (SFRoster)rostersAdapter.getItem(section, position);

        // convert roster to json
        Gson gson = new Gson();
        // A plain Gson serializes every non-transient field, not only the exposed ones used when
        // parsing, so values set after parsing, such as the media URL, are carried along too.
        String rosterJson = gson.toJson(roster);

        // open the roster activity and pass in the data
        Intent intent = new Intent(mActivity, SFRosterDetailsActivity.class);
        // The roster travels as a JSON string under EXTRA_ROSTER, the same string-extra approach
        // this activity uses for its own module input.
        intent.putExtra("EXTRA_ROSTER", rosterJson);
        startActivity(intent);

    }


    // -----------------------------------
    // Network
    // -----------------------------------


    private void getRostersFeed() {

        // show progress on load
        showProgress(true);

        // populate api params
        String apiParams = null;
        // Parameters are sent only when the module has a non-empty value; otherwise null is passed
        // to the service call.
        if(mModule != null && mModule.getApiParams() != null && mModule.getApiParams().length() > 0) {
            apiParams = mModule.getApiParams();
        }

        // make the api call
        Call<ResponseBody> call = SFApiUtils.getSecureService(mActivity).getRostersFeed(apiParams);
        // The request runs asynchronously; Retrofit on Android delivers these callbacks on the
        // main thread, which is why they can update views directly.
        call.enqueue(
            new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                    Logger.d("onResponse call", call.toString());
                    Logger.d("onResponse response", response.toString());

                    // process the json response
                    if (response.isSuccessful()) {
                        try {

                            // A response body can be read only once, so the whole string is read
                            // here and parsed from that copy.
                            String responseString = response.body().string();
                            JSONObject jObject = new JSONObject(responseString);

                            // allocate hashmap
                            mRosters = new LinkedHashMap<String, List<SFRoster>>();

                            // get array handle
                            JSONArray dataArray = jObject.optJSONArray("data");
                            JSONObject metaObject = jObject.optJSONObject("meta");
                            // If meta or toggle is missing, optJSONObject returns null and the
                            // next call throws, which the catch below absorbs, leaving no tabs and
                            // an empty list.
                            JSONObject toggleObject = metaObject.optJSONObject("toggle");
                            JSONArray displayArray = toggleObject.optJSONArray("display");

                            // loop through and parse the data json
                            // initialize a new roster model for each element
                            if (dataArray.length() > 0) {
                                for (int i = 0; i < dataArray.length(); i++) {

                                    List<SFRoster> rosters = new ArrayList<SFRoster>();

                                    JSONArray currentArray = dataArray.optJSONArray(i);
                                    // Titles pair with data arrays by index, for example
                                    // display[0] names data[0]; two categories with the same title
                                    // share one key, so the later list replaces the earlier one
                                    // and only one tab appears.
                                    String title = displayArray.optString(i);

                                    for (int j = 0; j < currentArray.length(); j++) {

                                        // use custom gson builder
                                        Gson gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();

                                        // get current object node
                                        JSONObject currentObject = currentArray.optJSONObject(j);

                                        // parse json response
                                        SFRoster roster = gson.fromJson(currentObject.toString(), SFRoster.class);

                                        // check if media object array is null or empty
                                        if (!currentObject.isNull("media") && currentObject.optJSONArray("media").length() > 0) {

                                            // pull out media url string
                                            String mediaUrl = currentObject.optJSONArray("media").optJSONObject(0).optString("media_url");

                                            // set the media property
                                            roster.setMediaUrlString(mediaUrl);

                                        }

                                        // add to rosters
                                        rosters.add(roster);

                                    }

                                    // add to the hashmap
                                    mRosters.put(title, rosters);

                                }

                            }

                            // setup the filter tabs
                            setupFilterTabs();

                            // query adapter
                            queryAdapterView();

                        } catch (Exception e) {
                            // Any parse failure is only logged; tabs and list may stay empty, and
                            // progress is still hidden below because that call sits outside the
                            // try.
                            e.printStackTrace();
                        }
                    } else {

                        // show the error status code
                        int statusCode = response.code();
                        // A non-2xx reply shows its HTTP code, for example 404, and no tabs are
                        // built.
                        Toast.makeText(mActivity,
                                "An error has occurred with status code: " +
                                    statusCode, Toast.LENGTH_SHORT).show();

                    }

                    // hide progress after load
                    showProgress(false);

                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {

                    // On a network failure nothing is shown to the user beyond hiding the spinner,
                    // so the screen is left with no tabs and an empty list.
                    Logger.d("onFailure call", call.toString());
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

        // Visibility is set at once and then re-applied when the fade ends; setListener replaces
        // any earlier listener on the animator, so after quick successive calls only the latest
        // show value is applied at the end.
        mListView.setVisibility(show ? View.INVISIBLE : View.VISIBLE);
        mListView.animate().setDuration(shortAnimTime).alpha(show ? 0 : 1)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        mListView.setVisibility(show ? View.INVISIBLE : View.VISIBLE);
                    }
                });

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

        // The Up arrow closes this screen instead of navigating to a parent; other items go to the
        // base class.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // default back press
        finish();
    }

}
