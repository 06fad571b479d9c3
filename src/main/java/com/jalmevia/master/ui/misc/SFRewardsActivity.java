/*
 * Lists the rewards of a module in two tabs, awards and prizes, each shown with SFRewardsAdapter.
 * onCreate reads the module JSON and loads the rewards feed; the response stores the reward hearts
 * and splits the items into awards (they carry a cid) and prizes. A tap on an award asks the server
 * to redeem it and shows the answer's message; a tap on a prize opens SFRewardPrizeDetailsActivity.
 */
package com.jalmevia.master.ui.misc;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.AlertDialog;
import android.content.DialogInterface;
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
import com.jalmevia.master.SFApplication;
import com.jalmevia.master.adapters.PinnedHeaderListView;
import com.jalmevia.master.adapters.SFRewardsAdapter;
import com.jalmevia.master.models.SFBrand;
import com.jalmevia.master.models.SFModule;
import com.jalmevia.master.models.SFRewardAward;
import com.jalmevia.master.models.SFRewardPrize;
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

public class SFRewardsActivity extends SFBaseActivity {

    /**
     * Tab position 0 or 1 decides which list queryAdapterView shows.
     */
    @BindView(R.id.rewardsTabs) TabLayout mTabLayout;
    @BindView(android.R.id.list) PinnedHeaderListView mListView;
    @BindView(R.id.progressIndicatorContainer) View mProgressIndicatorContainer;
    @BindView(R.id.progressIndicator) CircularProgressBar mProgressIndicator;

    /**
     * Awards and prizes are held as Object so either list can go to SFRewardsAdapter; both are
     * created empty in onCreate and afterwards only cleared and refilled in place by
     * getRewardsFeed.
     */
    private List<Object> mAwards;
    private List<Object> mPrizes;
    private SFModule mModule;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_rewards);
        ButterKnife.bind(this);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // The brand color tints both the spinner and the tab underline.
        int color = SFBrand.getPrimaryColor(mContext);
        mProgressIndicator.getIndeterminateDrawable().setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
        mTabLayout.setSelectedTabIndicatorColor(color);

        if (getIntent().hasExtra("EXTRA_MODULE")) {
            String json = getIntent().getStringExtra("EXTRA_MODULE");
            Gson gson = new GsonBuilder().create();
            // fromJson yields null for a null string, so mModule may stay null; the title is then
            // left as it is and the feed gets null params.
            mModule = gson.fromJson(json, SFModule.class);
            if (mModule != null && mModule.getDisplayName() != null && mModule.getDisplayName().length() > 0) {
                getSupportActionBar().setTitle(mModule.getDisplayName());
            }
        }

        // Tab positions match REWARD_TYPE_AWARD (0) and REWARD_TYPE_PRIZE (1).
        mTabLayout.addTab(mTabLayout.newTab().setText(R.string.rewards_tab_awards));
        mTabLayout.addTab(mTabLayout.newTab().setText(R.string.rewards_tab_prizes));
        // The listener is added after both tabs exist, so TabLayout's automatic selection of the
        // first added tab does not trigger queryAdapterView. Switching tabs rebuilds the list from
        // the stored data without a new request.
        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                queryAdapterView();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });

        // Set once on the list rather than per adapter; it resolves the tapped row by section and
        // position through whichever SFRewardsAdapter is current.
        mListView.setOnItemClickListener(new PinnedHeaderListView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int section, int position, long id) {
                rewardItemClicked(((SFRewardsAdapter) adapterView.getAdapter()).getItem(section, position));
            }

            @Override
            public void onSectionClick(AdapterView<?> adapterView, View view, int section, long id) {
            }
        });

        // Both lists must exist before the first tab switch or feed response, since those read and
        // clear them.
        mAwards = new ArrayList<>();
        mPrizes = new ArrayList<>();
        getRewardsFeed();
    }

    /**
     * Shows the list of the selected tab.
     */
    protected void queryAdapterView() {
        // 0 shows awards and 1 shows prizes; any other position, such as -1 with no selected tab,
        // falls back to awards.
        int rewardType = mTabLayout.getSelectedTabPosition();
        List<Object> rewards = rewardType == SFRewardsAdapter.REWARD_TYPE_PRIZE ? mPrizes : mAwards;
        // A fresh adapter is created each time rather than notifying the old one of changes.
        mListView.setAdapter(new SFRewardsAdapter(mActivity, rewards, rewardType));
    }

    private void rewardItemClicked(Object reward) {
        // Anything that is not an SFRewardAward is taken as a prize and sent on as JSON in the
        // intent.
        if (reward instanceof SFRewardAward) {
            redeemAward((SFRewardAward) reward);
        } else {
            Intent intent = new Intent(mActivity, SFRewardPrizeDetailsActivity.class);
            intent.putExtra("EXTRA_REWARD_PRIZE", new Gson().toJson(reward));
            startActivity(intent);
        }
    }

    /**
     * Asks the server to redeem the award; the server decides whether it may be redeemed, and its
     * message is shown either way. The feed is then loaded again for the new progress.
     */
    private void redeemAward(SFRewardAward award) {
        // The award's cid identifies it to the server.
        Call<ResponseBody> call = SFApiUtils.getSecureService(mActivity).redeemAward(award.getCid());
        call.enqueue(new retrofit2.Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                Logger.d("onResponse call", call.toString());
                Logger.d("onResponse response", response.toString());
                try {
                    // The error body is read too, so the server's message is shown even with a
                    // non-2xx status.
                    String body = response.isSuccessful() ? response.body().string() : response.errorBody().string();
                    String message = new JSONObject(body).optString("message");
                    // A message of "ok" in any letter case counts as success and shows nothing.
                    // Any other text opens the dialog, including the empty string that optString
                    // returns when the field is missing.
                    if (!message.equalsIgnoreCase("ok")) {
                        showMessage(message);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The feed is reloaded after every answer, also after a failed parse, but not
                // after a network failure.
                getRewardsFeed();
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Logger.d("onFailure call", call.toString());
                Logger.d("onFailure response", t.toString());
            }
        });
    }

    /**
     * Shows the text in a dialog whose OK button only closes it.
     */
    private void showMessage(String message) {
        AlertDialog.Builder alert = new AlertDialog.Builder(mActivity);
        alert.setMessage(message);
        alert.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
            }
        });
        alert.create().show();
    }

    private void getRewardsFeed() {
        // Progress stays shown until one of the callbacks below hides it.
        showProgress(true);
        String params = null;
        if (mModule != null && mModule.getApiParams() != null && mModule.getApiParams().length() > 0) {
            params = mModule.getApiParams();
        }
        Call<ResponseBody> call = SFApiUtils.getSecureService(mActivity).getRewardsFeed(params);
        call.enqueue(new retrofit2.Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                Logger.d("onResponse call", call.toString());
                Logger.d("onResponse response", response.toString());
                if (response.isSuccessful()) {
                    try {
                        JSONObject obj = new JSONObject(response.body().string());
                        // The reward hearts from meta are handed to the data manager before the
                        // items are parsed, so they are stored even if item parsing later fails.
                        SFApplication.getDataManager().setRewardHearts(obj.optJSONObject("meta").optJSONArray("hearts"));
                        JSONArray data = obj.optJSONArray("data");
                        // Clearing right before refilling drops the previous load's items, so a
                        // reload after redeeming does not duplicate them.
                        mAwards.clear();
                        mPrizes.clear();
                        Gson gson = new Gson();
                        // Every inner array of data is walked and its items are split by cid; for
                        // example, data [[{cid..},{...}],[{...}]] gives one award and two prizes.
                        for (int i = 0; i < data.length(); i++) {
                            JSONArray items = data.optJSONArray(i);
                            for (int j = 0; j < items.length(); j++) {
                                JSONObject item = items.optJSONObject(j);
                                // Awards are the items with a cid; the others are prizes.
                                if (item.has("cid")) {
                                    mAwards.add(gson.fromJson(item.toString(), SFRewardAward.class));
                                } else {
                                    mPrizes.add(gson.fromJson(item.toString(), SFRewardPrize.class));
                                }
                            }
                        }
                        // The list is refreshed for the selected tab only after a successful
                        // parse.
                        queryAdapterView();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    int statusCode = response.code();
                    // On a non-2xx status a toast shows the code, for example 403, and the lists
                    // keep their old contents.
                    Toast.makeText(mActivity, "An error has occurred with status code: " + statusCode, Toast.LENGTH_SHORT).show();
                }
                // Reached for every response, successful or not.
                showProgress(false);
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Logger.d("onFailure call", call.toString());
                Logger.d("onFailure response", t.toString());
                // On a network failure only the progress is hidden; nothing is shown to the user.
                showProgress(false);
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // The up button finishes the activity.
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

        // Each animator call replaces the previous end listener, so when two calls overlap, the
        // latest call's state is what remains when the fade ends.
        mListView.setVisibility(show ? View.INVISIBLE : View.VISIBLE);
        // The list fades over the system's short animation time, to alpha 0 while loading and back
        // to 1 afterwards.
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
}
