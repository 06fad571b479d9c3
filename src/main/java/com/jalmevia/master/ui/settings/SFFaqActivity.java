/*
 * Shows a list of FAQ entries fetched from the server in a pinned-header list, titled from an
 * optional module passed in the launching intent. onCreate binds the views, tints the spinner with
 * the brand colour, reads the module and starts getFaqsFeed, which shows the spinner and enqueues
 * an asynchronous request. On a successful reply, the first element of the response's "data" array
 * is parsed into mFaqItems. queryAdapterView then builds the adapter from them, and item taps go
 * through mOnItemClickListener to that adapter. showProgress swaps between the list and the
 * spinner around the request.
 */
package com.jalmevia.master.ui.settings;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.graphics.PorterDuff;
import android.os.Bundle;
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
import com.jalmevia.master.adapters.PinnedHeaderListView;
import com.jalmevia.master.adapters.SFFaqsAdapter;
import com.jalmevia.master.models.SFBrand;
import com.jalmevia.master.models.SFFaq;
import com.jalmevia.master.models.SFModule;
import com.jalmevia.master.transport.SFApiUtils;
import com.jalmevia.master.ui.SFBaseActivity;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;

import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

public class SFFaqActivity extends SFBaseActivity {

    /**
     * The bound views are filled by ButterKnife.bind in onCreate and stay null until then.
     */
    @BindView(android.R.id.list)
    PinnedHeaderListView mListView;

    @BindView(R.id.progressIndicatorContainer)
    View mProgressIndicatorContainer;

    @BindView(R.id.progressIndicator)
    CircularProgressBar mProgressIndicator;

    private SFModule mModule;
    /**
     * Null until the first successful FAQ response. Each parse replaces the whole list rather than
     * adding to it.
     */
    private List<SFFaq> mFaqItems;

    private SFFaqsAdapter mAdapter;

    /**
     * Forwards item taps, with the section and the position within that section, to
     * faqListItemClicked. Taps on section headers are ignored.
     */
    PinnedHeaderListView.OnItemClickListener mOnItemClickListener =
            new PinnedHeaderListView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view,
                int section, int position, long id) {
            // The adapter is taken from the parent view, not from mAdapter, so the cast relies
            // on queryAdapterView having installed an SFFaqsAdapter.
            SFFaqsAdapter adapter = (SFFaqsAdapter) parent.getAdapter();
            faqListItemClicked(adapter, section, position);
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
        // SRC_ATOP paints the brand primary colour over the spinner drawable while keeping the
        // drawable's own alpha.
        mProgressIndicator.getIndeterminateDrawable().setColorFilter(primaryColor, PorterDuff.Mode.SRC_ATOP);

        // The module arrives as a JSON string. When it is absent, or its display name is null or
        // empty, the action bar keeps its default title.
        if (getIntent().hasExtra("EXTRA_MODULE")) {
            String jsonStr = getIntent().getStringExtra("EXTRA_MODULE");
            Gson gson = new GsonBuilder().create();
            mModule = gson.fromJson(jsonStr, SFModule.class);
            if (mModule != null && mModule.getDisplayName() != null &&
                    mModule.getDisplayName().length() > 0) {
                getSupportActionBar().setTitle(mModule.getDisplayName());
            }
        }

        getFaqsFeed();
    }

    protected void queryAdapterView() {
        // With no items no adapter is set, so an empty or missing FAQ array leaves the list blank.
        if (mFaqItems == null || mFaqItems.size() == 0) { return; }

        // A new adapter is built on every call, so a later load replaces the shown items instead
        // of merging with them.
        mAdapter = new SFFaqsAdapter(mActivity, mFaqItems);

        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(mOnItemClickListener);
    }

    protected void faqListItemClicked(SFFaqsAdapter adapter, int section, int position) {
        adapter.faqListItemClicked(section, position);
    }

    private void getFaqsFeed() {

        showProgress(true);

        // On Android, Retrofit delivers enqueue callbacks on the main thread, so the callbacks
        // below can update views directly.
        Call<ResponseBody> call = SFApiUtils.getSecureService(mActivity).getFAQs();
        call.enqueue(new retrofit2.Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                Logger.d("onResponse call", call.toString());
                Logger.d("onResponse response", response.toString());
                if (response.isSuccessful()) {

                    try {

                        String strResponse = response.body().string();
                        JSONObject myObject = new JSONObject(strResponse);
                        // The expected shape is an object whose "data" array holds the FAQ array
                        // as its first element, e.g. {"data":[[{...},{...}]]}. Any later elements
                        // are ignored.
                        JSONArray dataArray = myObject.optJSONArray("data");

                        // If "data" is missing, dataArray is null and the resulting exception is
                        // caught below, leaving the list unchanged.
                        if (dataArray.length() > 0) {
                            JSONArray data = dataArray.optJSONArray(0);

                            Gson gson = new Gson();
                            // The TypeToken keeps the generic List<SFFaq> type, so Gson builds
                            // SFFaq objects rather than maps.
                            mFaqItems = gson.fromJson(data.toString(), new TypeToken<List<SFFaq>>(){}.getType());
                            Logger.d(mFaqItems);
                            queryAdapterView();
                        }

                    } catch (Exception e){
                        e.printStackTrace();
                    }

                } else {

                    int statusCode = response.code();
                    // A non-2xx reply shows its code, e.g. 404, and leaves any earlier list in
                    // place.
                    Toast.makeText(mActivity, "An error has occurred with status code: " + statusCode, Toast.LENGTH_SHORT).show();

                }

                // This runs after success, parse errors and HTTP errors alike, so the spinner is
                // always hidden once a response arrives.
                showProgress(false);
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {

                Logger.d("onFailure call", call.toString());
                Logger.d("onFailure response", t.toString());

                // Network failures only log and hide the spinner. The user sees no message.
                showProgress(false);
            }
        });
    }

    /**
     * Visibility is set at the start and again when each fade ends, so the end state is the same
     * whether or not the animation completes. Call it with true before a request and with false
     * after it.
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
    protected void onResume() {
        super.onResume();
    }

    /**
     * The action bar's up arrow closes this screen instead of navigating to a parent activity.
     */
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

    @Override
    public void onBackPressed() {
        finish();
    }

}
