/*
 * Shows a single fan cam item, rebuilt from a JSON intent extra with Gson, either as a muted
 * looping video or as a zoomable image, and sets up an action bar with like, share and flag
 * buttons. A fixed JSON template for the action bar is parsed in onCreate. setupUI writes the
 * item's heart count and hearted state into the template's like_multiple entry, then hands the
 * template to SFCellActionBar together with the item's hkey and hvalue. Click listeners heart the
 * item through the data manager, open a share intent, or show a flag dialog for the media URL.
 */
package com.jalmevia.master.ui.fancam;

import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.VideoView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.github.piasy.biv.view.BigImageView;
import com.github.piasy.biv.view.GlideImageViewFactory;
import com.google.gson.Gson;
import com.jalmevia.master.R;
import com.jalmevia.master.SFApplication;
import com.jalmevia.master.models.SFFanCam;
import com.jalmevia.master.ui.SFBaseActivity;
import com.jalmevia.master.ui.components.SFCellActionBar;
import com.jalmevia.master.ui.components.SFCellActionBarListener;
import com.jalmevia.master.util.SFUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class SFFanCamViewerActivity extends SFBaseActivity {

    @BindView(R.id.actionBarView)
    SFCellActionBar mActionBar;

    private SFFanCam mFanCamItem;

    private BigImageView mBigImageView;
    private VideoView mVideoView;

    /**
     * Template for the action bar: like_multiple, share and flag, all placed on the left. The like
     * entry starts with heart_count and hearted both "0", and setupUI overwrites both.
     */
    private String actionsFanCamJsonString = "{\"like_multiple\":{\"name\":\"like_multiple\",\"position\":\"left\",\"heart_count\":\"0\",\"hearted\":\"0\"},\"share\":{\"name\":\"share\",\"position\":\"left\"},\"flag\":{\"name\":\"flag\",\"position\":\"left\"}}";
    /**
     * Parsed from the template in onCreate; setupUI changes this object in place before passing it
     * to the action bar.
     */
    private JSONObject actionBarFanCamSetupJson = null;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fan_cam_viewer);
        ButterKnife.bind(this);

        this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        this.changeStatusBarColor(android.R.color.black, android.R.color.black);

        // The item arrives as a JSON string and is rebuilt into an SFFanCam with Gson.
        if(this.getIntent().hasExtra("EXTRA_FAN_CAM")) {
            String stringExtra = this.getIntent().getStringExtra("EXTRA_FAN_CAM");

            Gson gson = new Gson();
            mFanCamItem = gson.fromJson(stringExtra,SFFanCam.class);
        }

        try {
            actionBarFanCamSetupJson = new JSONObject(actionsFanCamJsonString);
        } catch (JSONException e) {
            e.printStackTrace();
        }


        mBigImageView = findViewById(R.id.galleryImageView);
        // The Glide factory makes BigImageView load its images through Glide.
        mBigImageView.setImageViewFactory(new GlideImageViewFactory());
        mVideoView = findViewById(R.id.fanCamVideoView);

        // Runs after the item is decoded, the template is parsed and both media views are found,
        // because setupUI uses all three.
        this.setupUI();
    }

    private void setupUI() {

        final String mediaUrlString = mFanCamItem.getMediaFullImagePath();
        // The type match ignores case; any value other than "video" is shown as an image.
        final boolean isVideo = mFanCamItem.getMediaType().equalsIgnoreCase("video");

        if ( isVideo) {

            // INVISIBLE, not GONE, so the hidden view keeps its place in the layout.
            mVideoView.setVisibility(View.VISIBLE);
            mBigImageView.setVisibility(View.INVISIBLE);

            // With a null URL the video view is made visible but nothing is loaded into it.
            if (mediaUrlString != null) {

                Uri uri = Uri.parse(mediaUrlString);
                mVideoView.setVideoURI(uri);
                mVideoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mp) {
                        mp.setLooping(true);
                        mp.setVolume(0, 0);
                        mVideoView.start();
                    }
                });

                // Returning true marks the error as handled, so VideoView shows no error dialog of
                // its own.
                mVideoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                    @Override
                    public boolean onError(MediaPlayer mp, int what, int extra) {
                        return true;

                    }
                });

            }
        } else {
            mVideoView.setVisibility(View.INVISIBLE);
            mBigImageView.setVisibility(View.VISIBLE);


            // The media path serves as the thumbnail, and the full image path is the main image.
            String mediaThumbnailString = mFanCamItem.getMediaPath();

            // When the two paths differ, the thumbnail and the full image are both passed to
            // showImage; when they are equal, one URI is loaded only once. As with video, a null
            // URL loads nothing.
            if (mediaUrlString != null) {
                if (!mediaUrlString.equalsIgnoreCase(mediaThumbnailString)) {
                    mBigImageView.showImage(Uri.parse(mediaThumbnailString),Uri.parse(mediaUrlString));
                } else {
                    mBigImageView.showImage(Uri.parse(mediaUrlString));
                }
            }
        }


        String shareMessage = "";
        // A null or empty share message leaves the empty string, so the share intent carries no
        // text.
        if (mFanCamItem.getShareMessage() != null && mFanCamItem.getShareMessage().length()>0){
            shareMessage = mFanCamItem.getShareMessage();
        }

        // optJSONObject returns the nested object itself, so put changes the template held in
        // actionBarFanCamSetupJson and replaces the "0" heart_count.
        JSONObject likeMultipleJson = this.actionBarFanCamSetupJson.optJSONObject("like_multiple");
        try {
            likeMultipleJson.put("heart_count",this.mFanCamItem.getHeartCount());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        final String hkey = mFanCamItem.getHkey();
        final String hValue = mFanCamItem.getHvalue();
        boolean hearted = false;
        // The item counts as hearted if its hValue is recorded either as a hearted fan cam or as a
        // hearted discover item.
        if (SFApplication.getDataManager().isFanCamHearted(hValue) || SFApplication.getDataManager().isDiscoverHearted(hValue)){
            hearted = true;
        }

        JSONObject likeMultipleHeartedJson = this.actionBarFanCamSetupJson.optJSONObject("like_multiple");
        try {
            // This is the same nested object as likeMultipleJson; hearted becomes a boolean in
            // place of the template's string "0".
            likeMultipleHeartedJson.put("hearted",hearted);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Called after both puts, so the action bar is built from the item's real heart count and
        // hearted state.
        this.mActionBar.setupActionBar(hkey,hValue, this.actionBarFanCamSetupJson);
        this.mActionBar.setOnLikeClickListener(new SFCellActionBarListener() {
            @Override
            public void onActionButtonClicked(View button, int index, JSONObject actionJson) {
                // Every like click calls heartFanCam with this item's hValue.
                SFApplication.getDataManager().heartFanCam(hValue);
            }
        });

        // Copied to a final local so the anonymous listener below can capture it.
        final String finalShareMessage = shareMessage;
        this.mActionBar.setOnShareClickListener(new SFCellActionBarListener() {
            @Override
            public void onActionButtonClicked(View button, int index, JSONObject actionJson) {
                // The share intent uses "Fan Cam" as its title and the share message chosen above
                // as its text.
                Intent shareIntent = SFUtils.getShareIntent(mContext,"Fan Cam", finalShareMessage);
                mActivity.startActivity(shareIntent);
            }
        });


        this.mActionBar.setOnFlagButtonClickListener(new SFCellActionBarListener() {
            @Override
            public void onActionButtonClicked(View button, int index, JSONObject actionJson) {

                // The flag dialog gets the full media URL, which identifies the item being
                // reported.
                mActionBar.showFlagDialog(mActivity,mediaUrlString);
            }
        });
    }


    @Override
    protected void onResume() {
        super.onResume();

        }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            // Up finishes the screen; every other item goes to the superclass.
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onBackPressed() {
        // Back simply finishes the activity, the same as the Up button.
        this.finish();

    }




}
