/*
 * Shows a list of events fetched from the server, optionally split into tabs, with an optional ad
 * banner. onCreate parses the module passed in the intent and starts getEventsFeed, which sends
 * the module's api params. The response fills mEventsData, which maps eid to event, and mEvents,
 * which maps each tab name to its events in order. Then setupTabs, setupAdBanner and
 * queryAdapterView build the screen. Selecting a tab swaps the adapter to that tab's list by
 * position. Tapping an item opens SFEventDetailsActivity with the event serialized as JSON.
 * showProgress fades between the list and the spinner around the request.
 */
package com.jalmevia.master.ui.events;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.orhanobut.logger.Logger;
import com.jalmevia.master.R;
import com.jalmevia.master.SFApplication;
import com.jalmevia.master.adapters.PinnedHeaderListView;
import com.jalmevia.master.adapters.SFEventsAdapter;
import com.jalmevia.master.models.SFAdvertisement;
import com.jalmevia.master.models.SFBrand;
import com.jalmevia.master.models.SFEvent;
import com.jalmevia.master.models.SFModule;
import com.jalmevia.master.transport.SFApiUtils;
import com.jalmevia.master.ui.SFBaseActivity;
import com.jalmevia.master.util.SFUtils;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SFEventsActivity extends SFBaseActivity {

    /**
     * Filled by ButterKnife.bind in onCreate, and null before that call.
     */
    @BindView(R.id.eventsTabs) TabLayout mEventsTabs;
    @BindView(android.R.id.list) PinnedHeaderListView mListView;
    @BindView(R.id.progressIndicatorContainer) View mProgressIndicatorContainer;
    @BindView(R.id.progressIndicator) CircularProgressBar mProgressIndicator;
    @BindView(R.id.adImageView) ImageView mAdImageView;

    private SFModule mModule;
    private SFAdvertisement mAdvertisement;
    /**
     * Insertion order matters: queryAdapterView picks a list by its index in values(), and
     * setupTabs adds tabs in the same iteration order.
     */
    private LinkedHashMap<String, List<SFEvent>> mEvents;
    /**
     * Shared lookup by eid, so every tab's list refers to the same parsed event instances.
     */
    private LinkedHashMap<String, SFEvent> mEventsData;
    private SFEventsAdapter mAdapter;
    /**
     * Index into mEvents' values. It starts at 0, which is also the list used when there are no
     * tabs.
     */
    private int mActiveTabIndex = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_events);
        // Must come before any use of a @BindView field.
        ButterKnife.bind(this);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        changeStatusBarColor(android.R.color.black, android.R.color.black);

        // set progress indicator color
        int primaryColor = SFBrand.getPrimaryColor(mContext);
        // SRC_ATOP tints the spinner's drawable with the brand color while keeping its shape.
        mProgressIndicator.getIndeterminateDrawable().setColorFilter(primaryColor, PorterDuff.Mode.SRC_ATOP);

        // parse module data
        if (getIntent().hasExtra("EXTRA_MODULE")) {
            // parse module json
            String moduleJson = getIntent().getStringExtra("EXTRA_MODULE");
            // Returns null for a null or empty extra. Without the extra, mModule stays null, and
            // getEventsFeed sends no api params.
            mModule = new GsonBuilder().create().fromJson(moduleJson, SFModule.class);

            // set titlebar
            if (mModule != null && mModule.getDisplayName() != null && mModule.getDisplayName().length() > 0) {
                getSupportActionBar().setTitle(mModule.getDisplayName());
            }
        }

        // Registered before any tab exists. Adding the first tab selects it, which fires this
        // listener and calls queryAdapterView.
        mEventsTabs.addOnTabSelectedListener(mOnTabSelectedListener);
        mEventsTabs.setSelectedTabIndicatorColor(SFBrand.getPrimaryColor(mContext));

        getEventsFeed();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void setupTabs() {
        // Walks mEvents in insertion order, which is the order of the tab names in the response.
        Iterator it = mEvents.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry pair = (Map.Entry)it.next();
            String key = (String)pair.getKey();

            TabLayout.Tab tab = mEventsTabs.newTab();
            tab.setText(key);
            // an untitled group means the feed has no tabs
            if (key.equalsIgnoreCase("")) {
                // Returns before adding the tab, so the bar stays hidden and empty and
                // mActiveTabIndex stays 0, which selects the single list.
                mEventsTabs.setVisibility(View.GONE);
                return;
            }
            mEventsTabs.addTab(tab);
        }

        // With up to three tabs they share the width. For example, 3 tabs use fixed mode and 4
        // tabs scroll.
        if (mEventsTabs.getTabCount() <= 3) {
            mEventsTabs.setTabMode(TabLayout.MODE_FIXED);
        }
        else {
            mEventsTabs.setTabMode(TabLayout.MODE_SCROLLABLE);
        }
    }

    private void setupAdBanner() {
        // An empty media string counts as no ad, the same as null.
        boolean hasBannerAd = mAdvertisement != null && mAdvertisement.getMedia() != null && mAdvertisement.getMedia().length() > 0;
        if (hasBannerAd) {
            mAdImageView.setVisibility(View.VISIBLE);
            // The media string is Glide's image source. fitCenter scales the whole image to fit
            // inside the view.
            Glide.with(mContext).load(mAdvertisement.getMedia()).apply(RequestOptions.fitCenterTransform()).into(mAdImageView);
        }
        else {
            mAdImageView.setVisibility(View.GONE);
        }
    }

    @OnClick(R.id.adImageView)
    public void bannerAdClicked(View v) {
        // Taps do nothing without an ad or with a null or empty url.
        boolean hasValidUrl = mAdvertisement != null && mAdvertisement.getUrl() != null && mAdvertisement.getUrl().length() > 0;
        if (hasValidUrl) {
            SFUtils.openExternalUrl(mActivity, mAdvertisement.getUrl());
        }
    }

    private TabLayout.OnTabSelectedListener mOnTabSelectedListener = new TabLayout.OnTabSelectedListener() {

        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            // The tab position matches the index in mEvents.values(), because tabs were added in
            // map order.
            mActiveTabIndex = tab.getPosition();
            queryAdapterView();
        }

        @Override
        public void onTabUnselected(TabLayout.Tab tab) {

        }

        @Override
        public void onTabReselected(TabLayout.Tab tab) {

        }
    };

    protected void queryAdapterView() {
        // Skips the work before the feed arrives, or when parsing produced no groups.
        if (mEvents == null || mEvents.size() == 0) {
            return;
        }

        // grab active list of events based on selected tab
        ArrayList<List<SFEvent>> values = new ArrayList<List<SFEvent>>(mEvents.values());
        List<SFEvent> data = values.get(mActiveTabIndex);

        // create adapter
        mAdapter = new SFEventsAdapter(mActivity, data);
        mListView.setAdapter(mAdapter);

        // set click listener
        mListView.setOnItemClickListener(mOnItemClickListener);
    }

    protected void eventListItemClicked(SFEventsAdapter adapter, int section, int position) {
        // grab selected event data
        SFEvent item = (SFEvent)adapter.getItem(section, position);

        // serialize to json
        String eventJson = new Gson().toJson(item);

        // start details screen
        Intent intent = new Intent(mActivity, SFEventDetailsActivity.class);
        // The details screen reads the event from this extra key.
        intent.putExtra("EXTRA_EVENT", eventJson);
        startActivity(intent);
    }

    /**
     * Wrapper method to check if user has hearted an Event.
     */
    private boolean isEventHearted(String eventId) {
        // Reads the heart ids the data manager stored from the last feed response.
        return SFApplication.getDataManager().isEventHearted(eventId);
    }

    /**
     * Request update for Events feed.
     */
    private void getEventsFeed() {
        // show loader
        showProgress(true);

        // set api params
        String apiToken = null;
        // An empty api params string is treated like a missing one, so the request sends null.
        if (mModule != null && mModule.getApiParams() != null && mModule.getApiParams().length() > 0) {
            apiToken = mModule.getApiParams();
        }

        // start retrofit request
        SFApiUtils.getSecureService(mActivity).getEventsFeed(apiToken).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                Logger.d("onResponse call", call.toString());
                Logger.d("onResponse response", response.toString());
                if (response.isSuccessful()) {
                    try {
                        // string() reads the whole body at once, and the body can be read only
                        // once.
                        String json = response.body().string();
                        JSONObject object = new JSONObject(json);

                        // parse events
                        mEvents = new LinkedHashMap<>();
                        mEventsData = new LinkedHashMap<>();
                        JSONArray data = object.optJSONArray("data");

                        // save hearted event ids
                        JSONArray hearts = object.optJSONObject("meta").optJSONArray("hearts");
                        SFApplication.getDataManager().setEventHearts(hearts);

                        // create tabs if required
                        JSONArray tabs = object.optJSONObject("meta").optJSONObject("toggle").optJSONArray("display");
                        JSONObject content = object.optJSONObject("meta").optJSONObject("toggle").optJSONObject("content");

                        // parse events and save to memory
                        if (data.length() > 0) {
                            // Only the first inner array of data is read as the event list.
                            JSONArray events = data.optJSONArray(0);
                            for (int i=0; i<events.length(); i++) {
                                // Only fields marked @Expose on SFEvent are filled.
                                SFEvent event = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create().fromJson(events.optJSONObject(i).toString(), SFEvent.class);
                                isEventHearted(event.getHvalue());
                                // When an eid repeats, the later event replaces the earlier one in
                                // the lookup.
                                mEventsData.put(event.getEid(), event);
                            }

                            // group events based on tabs
                            if (tabs == null) {
                                // create events array
                                List<SFEvent> eventsList = new ArrayList<>();
                                if (events != null) {
                                    for (int i = 0; i<events.length(); i++) {
                                        String eid = events.optJSONObject(i).optString("eid");

                                        // query event data from memory and store the reference
                                        if (mEventsData.containsKey(eid)) {
                                            eventsList.add(mEventsData.get(eid));
                                        }
                                    }
                                }
                                mEvents.put("", eventsList);
                            }
                            else {
                                for (int t=0; t<tabs.length(); t++) {
                                    String name = tabs.optString(t);

                                    List<SFEvent> eventsList = new ArrayList<>();
                                    // A tab named in display but missing from content still
                                    // becomes a tab, with an empty list.
                                    if (content != null && content.has(name)) {
                                        // create events array
                                        JSONArray tabEventIds = content.optJSONArray(name);
                                        for (int d=0; d<tabEventIds.length(); d++) {
                                            String eid = tabEventIds.optString(d);
                                            // Ids not found in data are skipped. For example,
                                            // content {"Today":["7","9"]} with only event 7 in
                                            // data gives Today just event 7.
                                            if (mEventsData.containsKey(eid)) {
                                                eventsList.add(mEventsData.get(eid));
                                            }
                                        }
                                    }
                                    // A repeated tab name replaces that entry's list but keeps its
                                    // first position in the map.
                                    mEvents.put(name, eventsList);
                                }
                            }
                        }

                        // add banner if available
                        JSONArray banners = object.optJSONObject("meta").optJSONArray("ads");
                        if (banners != null && banners.length() > 0) {
                            Gson gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();
                            // Only the first ad is used. optString(0) yields the ad object's JSON
                            // text for Gson.
                            mAdvertisement = gson.fromJson(banners.optString(0), SFAdvertisement.class);
                        }
                        else {
                            mAdvertisement = null;
                        }

                        // setup tabs
                        setupTabs();

                        // setup banner
                        setupAdBanner();

                        // setup list
                        queryAdapterView();
                    }
                    catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                else {
                    // A non-2xx response shows only a toast with the status code. The previous
                    // list, if any, stays.
                    int status = response.code();
                    Toast.makeText(mActivity, "An error has occurred with status code: " + status, Toast.LENGTH_SHORT).show();
                }
                // Runs after success, after an error status and after a caught exception alike.
                showProgress(false);
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Logger.d("onFailure call", call.toString());
                Logger.d("onFailure response", t.toString());

                // hide loader
                showProgress(false);
            }
        });
    }

    PinnedHeaderListView.OnItemClickListener mOnItemClickListener = new PinnedHeaderListView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int section, int position, long id) {
            // adapter implementation
            SFEventsAdapter adapter = (SFEventsAdapter)parent.getAdapter();

            // event list item clicked
            eventListItemClicked(adapter, section, position);
        }

        @Override
        public void onSectionClick(AdapterView<?> parent, View view, int section, long id) {
        }
    };

    public void showProgress(final boolean show) {
        // Uses the platform's short animation duration for both fades.
        int shortAnimTime = getResources().getInteger(android.R.integer.config_shortAnimTime);
        // Visibility is set right away and again when the fade ends, so each view ends in the
        // state that matches show.
        mListView.setVisibility(show ? View.INVISIBLE : View.VISIBLE);
        mListView.animate().setDuration(shortAnimTime).alpha(show ? 0 : 1).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                mListView.setVisibility(show ? View.INVISIBLE : View.VISIBLE);
            }
        });

        mProgressIndicatorContainer.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
        mProgressIndicatorContainer.animate().setDuration(shortAnimTime).alpha(show ? 1 : 0).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                mProgressIndicatorContainer.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            // The up arrow finishes this screen rather than navigating to a parent activity.
            finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // Finishes directly without calling super.
        finish();
    }
}
