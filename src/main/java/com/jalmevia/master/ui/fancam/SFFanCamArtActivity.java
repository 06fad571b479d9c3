/*
 * Lets the user pick a sticker and hands it back to the caller as an activity result. On creation
 * it reads the stickers that SFFanCamActivity stored with SFFanCam.setStickers, groups them by
 * category in first-seen order, and shows the groups through SFArtAdapter in a pinned-header list.
 * A tap arrives in artButtonClicked, which returns the sticker as JSON under EXTRA_FAN_CAM_ART and
 * closes the screen.
 */
package com.jalmevia.master.ui.fancam;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.orhanobut.logger.Logger;
import com.jalmevia.master.R;
import com.jalmevia.master.adapters.PinnedHeaderListView;
import com.jalmevia.master.adapters.SFArtAdapter;
import com.jalmevia.master.models.SFArt;
import com.jalmevia.master.models.SFBrand;
import com.jalmevia.master.models.SFFanCam;
import com.jalmevia.master.models.SFNetwork;
import com.jalmevia.master.ui.SFBaseActivity;
import com.jalmevia.master.util.SFPreferences;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;

public class SFFanCamArtActivity extends SFBaseActivity {

    @BindView(android.R.id.list) PinnedHeaderListView mListView;
    @BindView(R.id.progressIndicatorContainer) View mProgressIndicatorContainer;
    @BindView(R.id.progressIndicator) CircularProgressBar mProgressIndicator;

    private SFArtAdapter mAdapter;
    /**
     * Maps each category name to its stickers; LinkedHashMap keeps categories in the order they
     * first appear.
     */
    private LinkedHashMap<String, List<SFArt>> mArtItems;
    private SFNetwork mCurrentNetwork;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_fan_cam_art);
        ButterKnife.bind(this);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        changeStatusBarColor(android.R.color.black, android.R.color.black);

        int color = SFBrand.getPrimaryColor(mContext);
        // Changing progress bar colors with compat Material Design indicators
        mProgressIndicator.getIndeterminateDrawable().setColorFilter(color, PorterDuff.Mode.SRC_ATOP);

        mCurrentNetwork = SFPreferences.getCurrentNetwork(mActivity);
        getFanCamArt();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Query the PinnedHeaderListView adapter
     */
    protected void queryAdapterView() {
        // With no stickers stored, no adapter is set and the list stays empty.
        if (mArtItems == null || mArtItems.size() == 0) { return; }
        mAdapter = new SFArtAdapter(mActivity, mArtItems);
        mListView.setAdapter(mAdapter);
    }

    /**
     * Finishes with RESULT_OK and the sticker serialized by plain Gson under EXTRA_FAN_CAM_ART,
     * the same key SFFanCamActivity reads from its starting intent.
     */
    public void artButtonClicked(SFArt art) {
        Logger.d("Art: " + art.getCategory() + " artName: " + art.getName());
        Gson gson = new Gson();
        String json = gson.toJson(art);
        Intent intent = new Intent();
        intent.putExtra("EXTRA_FAN_CAM_ART", json);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Counts by advancing the iterator to its end, so that iterator cannot be used again
     * afterwards.
     */
    private int getIteratorLength(Iterator iterator) {
        int length = 0;
        while(iterator.hasNext()) {
            length++;
            iterator.next();
        }
        return length;
    }

    /**
     * Reads the stored stickers synchronously, so no progress indicator is shown here; stickers in
     * categories A, B, A become {A: [first, third], B: [second]}, putting A's header before B's.
     */
    private void getFanCamArt() {
        mArtItems = new LinkedHashMap<>();
        List<SFArt> stickers = SFFanCam.getStickers(mContext);

        // Group the stickers by category
        for (SFArt art : stickers) {

            String category = art.getCategory();

            if (mArtItems.containsKey(category)) {
                List<SFArt> artList = mArtItems.get(category);
                artList.add(art);
            } else {
                List<SFArt> artList = new ArrayList<>();
                artList.add(art);
                mArtItems.put(category, artList);
            }
        }

        queryAdapterView();

    }

    /**
     * Shows the progress UI and hides the list.
     */
    public void showProgress(final boolean show) {
        // Same fade as in SFFanCamActivity: show true hides the list and reveals the spinner
        // container, each visibility set again when its animation ends.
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
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            // Up closes the picker without calling setResult, so the caller receives
            // RESULT_CANCELED.
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onBackPressed() {
        // Back also closes the picker without a result.
        finish();
    }
}
