/*
 * Lists the fan polls of a module and sends the user's vote. onCreate reads the module JSON, then
 * loads the polls; the response stores the fan poll hearts and rebuilds the list. A vote tap in
 * SFFanPollsAdapter lands in fanPollAnswerButtonClicked, which posts the vote and loads the polls
 * again, so the results shown are the server's counts with this vote included.
 */
package com.jalmevia.master.ui.fanpoll;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.graphics.PorterDuff;
import android.os.Bundle;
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
import com.jalmevia.master.adapters.SFFanPollsAdapter;
import com.jalmevia.master.models.SFBrand;
import com.jalmevia.master.models.SFFanPoll;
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

/**
 * Keeps the polls list shared with its adapter and the module read in onCreate. getFanPollsFeed is
 * the only loader, and it runs both at creation and after each vote.
 */
public class SFFanPollActivity extends SFBaseActivity {

    /**
     * These three views are bound by ButterKnife in onCreate and must not be used before that.
     */
    @BindView(android.R.id.list) PinnedHeaderListView mListView;
    @BindView(R.id.progressIndicatorContainer) View mProgressIndicatorContainer;
    @BindView(R.id.progressIndicator) CircularProgressBar mProgressIndicator;

    private SFFanPollsAdapter mAdapter;
    /**
     * Polls in server order; the adapter keeps a reference to this list, so a reload refills it.
     */
    private List<SFFanPoll> mFanPolls;
    /**
     * Stays null when the intent has no module; the default title then remains and no API
     * parameters are sent.
     */
    private SFModule mModule;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_fan_poll);
        ButterKnife.bind(this);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        int color = SFBrand.getPrimaryColor(mContext);
        // Tints the indeterminate spinner with the brand's primary colour.
        mProgressIndicator.getIndeterminateDrawable().setColorFilter(color, PorterDuff.Mode.SRC_ATOP);

        if (getIntent().hasExtra("EXTRA_MODULE")) {
            String json = getIntent().getStringExtra("EXTRA_MODULE");
            Gson gson = new GsonBuilder().create();
            mModule = gson.fromJson(json, SFModule.class);
            if (mModule != null && mModule.getDisplayName() != null && mModule.getDisplayName().length() > 0)
                getSupportActionBar().setTitle(mModule.getDisplayName());
        }

        // The list is created before the first load so the adapter built later can share it.
        mFanPolls = new ArrayList<>();
        getFanPollsFeed();
    }

    /**
     * The first call creates the adapter over mFanPolls. Later calls only notify it, because the
     * same list object is refilled in place.
     */
    protected void queryAdapterView() {
        if (mAdapter == null) {
            mAdapter = new SFFanPollsAdapter(mActivity, mFanPolls);
            mListView.setAdapter(mAdapter);
        } else {
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Called by SFFanPollsAdapter after it stored the chosen answer on the poll as its vote.
     */
    public void fanPollAnswerButtonClicked(int section, int position, int choiceIndex) {
        // Only position is used to pick the poll, so it must index mFanPolls directly; section and
        // choiceIndex are not read here.
        SFFanPoll fanPoll = mFanPolls.get(position);

        // A refused vote (for example a second vote) shows the server's message. Either way the
        // polls are fetched again, so the results and votes shown are the server's.
        fanPoll.setOnVoteClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getFanPollsFeed();
            }
        });
        fanPoll.vote(mActivity);
    }

    private void getFanPollsFeed() {
        showProgress(true);
        // Stays null when the module is missing or its parameter string is empty.
        String params = null;
        if (mModule != null && mModule.getApiParams() != null && mModule.getApiParams().length() > 0)
            params = mModule.getApiParams();
        Call<ResponseBody> call = SFApiUtils.getSecureService(mActivity).getFanPollsFeed(params);
        call.enqueue(new retrofit2.Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                Logger.d("onResponse call", call.toString());
                Logger.d("onResponse response", response.toString());
                if (response.isSuccessful()) {
                    try {
                        JSONObject obj = new JSONObject(response.body().string());
                        // If meta is absent, optJSONObject returns null and the resulting
                        // exception is caught below, before the list is cleared, so the earlier
                        // polls stay on screen.
                        SFApplication.getDataManager().setFanPollHearts(obj.optJSONObject("meta").optJSONArray("hearts"));
                        JSONArray data = obj.optJSONArray("data");
                        mFanPolls.clear();
                        if (data.length() > 0) {
                            Gson gson = new GsonBuilder().create();
                            // data holds arrays of polls, and only the first inner array is
                            // parsed. For example, {"data":[[p1,p2]]} gives two polls, while an
                            // empty data array leaves the list empty.
                            List<SFFanPoll> polls = gson.fromJson(data.optJSONArray(0).toString(), new TypeToken<List<SFFanPoll>>(){}.getType());
                            mFanPolls.addAll(polls);
                        }
                        Logger.d(mFanPolls);
                        queryAdapterView();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    int statusCode  = response.code();
                    // On a non-success status, a toast shows the code and the list keeps its
                    // previous polls.
                    Toast.makeText(mActivity, "An error has occurred with status code: " + statusCode, Toast.LENGTH_SHORT).show();
                }
                // Reached after success, after a caught exception, and after an error status, so
                // the spinner is always hidden.
                showProgress(false);
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Logger.d("onFailure call", call.toString());
                Logger.d("onFailure response", t.toString());
                // A network failure shows no message and leaves the list as it was.
                showProgress(false);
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
     * Shows the progress UI and hides the list.
     */
    public void showProgress(final boolean show) {
        int shortAnimTime = getResources().getInteger(android.R.integer.config_shortAnimTime);

        // The list's visibility is set both before its fade and again when the fade ends, each
        // time to the value matching show.
        mListView.setVisibility(show ? View.INVISIBLE : View.VISIBLE);
        mListView.animate().setDuration(shortAnimTime).alpha(
                show ? 0 : 1).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                mListView.setVisibility(show ? View.INVISIBLE : View.VISIBLE);
            }
        });

        // The indicator is switched and faded the opposite way to the list.
        mProgressIndicatorContainer.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
        mProgressIndicatorContainer.animate().setDuration(shortAnimTime).alpha(
                show ? 1 : 0).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                mProgressIndicatorContainer.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
            }
        });
    }
}
