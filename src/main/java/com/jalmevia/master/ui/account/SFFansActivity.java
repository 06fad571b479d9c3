/*
 * Shows who the signed-in user follows. onCreate starts one server call; when it answers, the
 * users from the first data array and the optional captains map from meta are kept in fields and
 * handed together to a new adapter. A row tap asks that adapter for the user and opens their
 * profile. A spinner covers the list from the start of the call until either callback runs.
 */
package com.jalmevia.master.ui.account;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Intent;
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
import com.jalmevia.master.adapters.SFFansAdapter;
import com.jalmevia.master.models.SFBrand;
import com.jalmevia.master.models.SFUser;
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
 * The users the signed-in user follows, captains highlighted; a tap opens that user's profile.
 */
public class SFFansActivity extends SFBaseActivity {

    // state vars
    private List<SFUser> mFans;
    /**
     * Maps uid to titles as read from meta.captains; stays null when the response has no meta or
     * no captains object.
     */
    private JSONObject mCaptainsObj;

    // ui vars
    @BindView(android.R.id.list) PinnedHeaderListView mListView;
    @BindView(R.id.progressIndicatorContainer) View mProgressIndicatorContainer;
    @BindView(R.id.progressIndicator) CircularProgressBar mProgressIndicator;

    // adapter vars
    private SFFansAdapter mAdapter;

    /**
     * The list gets no adapter here; queryAdapterView adds it once getFans has data.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fans);
        ButterKnife.bind(this);

        // adjust action bar
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Fans");

        // toggle the statusbar color
        changeStatusBarColor(android.R.color.black, android.R.color.black);

        // change progressbar color
        int color = SFBrand.getPrimaryColor(mContext);
        // Tints the spinner with the brand's primary color.
        mProgressIndicator.getIndeterminateDrawable().setColorFilter(color, PorterDuff.Mode.SRC_ATOP);

        // get the fans
        getFans();
    }

    // -----------------------------------
    // List Events
    // -----------------------------------

    protected void queryAdapterView() {

        // initialize the listview adapter
        mAdapter = new SFFansAdapter(mActivity, mFans, mCaptainsObj);
        // A new adapter is made on each call, holding the current mFans and mCaptainsObj.
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(mOnItemClickListener);

    }

    PinnedHeaderListView.OnItemClickListener mOnItemClickListener = new PinnedHeaderListView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int section, int position, long id) {

            // Reaches the adapter through the clicked list rather than the field.
            SFFansAdapter fansAdapter = (SFFansAdapter) parent.getAdapter();
            fanListItemClicked(fansAdapter, section, position);

        }
        @Override
        public void onSectionClick(AdapterView<?> parent, View view, int section, long id) {
            // do nothing
        }
    };

    /**
     * The adapter maps section and position back to the SFUser of that row.
     */
    protected void fanListItemClicked(SFFansAdapter fansAdapter, int section, int position) {

        // open the selected user's profile
        SFUser fan = (SFUser) fansAdapter.getItem(section, position);
        Intent intent = new Intent(mActivity, SFProfileActivity.class);
        // The profile screen gets only the uid from the extra.
        intent.putExtra(SFProfileActivity.EXTRA_USER_ID, fan.getUid());
        startActivity(intent);

    }

    // -----------------------------------
    // Network
    // -----------------------------------

    private void getFans() {

        // show progress on load
        showProgress(true);

        // The secure service sends the session headers, so the server knows whose list to return.
        Call<ResponseBody> call = SFApiUtils.getSecureService(mActivity).getFans();
        call.enqueue(
            new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                    Logger.d("onResponse call", call.toString());
                    Logger.d("onResponse response", response.toString());

                    // A non-2xx status goes to the toast branch below instead of being parsed.
                    if (response.isSuccessful()) {
                        try {

                            // Expected shape: {"data": [[user, ...], ...], "meta": {"captains":
                            // {...}}}.
                            JSONObject jObject = new JSONObject(response.body().string());
                            JSONArray dataArray = jObject.optJSONArray("data");

                            // With an empty data array no adapter is set and the list stays empty.
                            if (dataArray.length() > 0) {

                                // the users are the first data array
                                Gson gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();
                                // Gson fills only @Expose fields of SFUser from the first inner
                                // array.
                                mFans = gson.fromJson(dataArray.optJSONArray(0).toString(), new TypeToken<List<SFUser>>(){}.getType());

                                // captains: { "<uid>": ["title", ...] }
                                JSONObject metaObj = jObject.optJSONObject("meta");
                                // meta is optional; without it mCaptainsObj keeps its earlier
                                // value.
                                if (metaObj != null) {
                                    mCaptainsObj = metaObj.optJSONObject("captains");
                                }

                                // Runs only after mFans and mCaptainsObj are set, because the
                                // adapter takes both.
                                queryAdapterView();
                            }

                        } catch (Exception e) {
                            // A parse error is only printed; the spinner is still hidden below.
                            e.printStackTrace();
                        }
                    } else {

                        // show the error status code
                        Toast.makeText(mActivity,
                                "An error has occurred with status code: " +
                                        response.code(), Toast.LENGTH_SHORT).show();

                    }

                    // hide progress after load
                    showProgress(false);

                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {

                    // A transport failure shows nothing to the user and only hides the spinner.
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

        // Uses the platform's short animation duration for both fades.
        int shortAnimTime = getResources().getInteger(android.R.integer.config_shortAnimTime);

        // Visibility is set now and again when the fade ends, so the last call decides the final
        // state.
        mListView.setVisibility(show ? View.INVISIBLE : View.VISIBLE);
        mListView.animate().setDuration(shortAnimTime).alpha(show ? 0 : 1)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        mListView.setVisibility(show ? View.INVISIBLE : View.VISIBLE);
                    }
                });

        // INVISIBLE keeps the spinner container's place in the layout while it is hidden.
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
            // Up simply closes the screen.
            case android.R.id.home:
                finish();
                return true;
        }

        return super.onOptionsItemSelected(item);
    }

}
