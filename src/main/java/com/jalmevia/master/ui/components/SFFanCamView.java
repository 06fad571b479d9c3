/*
 * Shows one fan cam item as a square tile, either playing a video muted in a loop or loading a
 * still picture through Glide. setFanCamItem picks the media view by the item's media type and
 * hides the other, so a reused tile can switch between kinds, and it stops any playing video
 * before showing a picture. onMeasure keeps the tile square and sizes the gradient strip to a
 * quarter of its width.
 */
package com.jalmevia.master.ui.components;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.VideoView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;
import com.jalmevia.master.R;
import com.jalmevia.master.models.SFFanCam;

public class SFFanCamView extends LinearLayout {
    @BindView(R.id.fanCamImageView) SFSquareImageView mFanCamImageView;
    @BindView(R.id.fanCamVideoView) VideoView mFanCamVideoView;
    @BindView(R.id.fanCamGradientView) View mFanCamGradientView;

    private Context mContext;
    private LayoutInflater mInflater;

    private SFFanCam mFanCamItem;

    public SFFanCamView(Context context) {
        super(context);
        mContext = context;
        mInflater = LayoutInflater.from(context);
        init();
    }

    public SFFanCamView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        mInflater = LayoutInflater.from(context);
        init();
    }

    public SFFanCamView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        mInflater = LayoutInflater.from(context);
        init();
    }

    public void init() {
        mInflater.inflate(R.layout.container_fan_cam_item, this, true);

        ButterKnife.bind(this);
    }

    public void setFanCamItem(SFFanCam fanCam) {
        mFanCamItem = fanCam;

        String fanCamURL = fanCam.getMediaPath();
        // A null path changes nothing, so the tile keeps whatever it showed before.
        if (fanCamURL != null) {
            // The media type must not be null; the match ignores case, so "Video" also plays as
            // video.
            if (fanCam.getMediaType().equalsIgnoreCase("video")) {
                mFanCamVideoView.setVisibility(VISIBLE);
                mFanCamImageView.setVisibility(GONE);

                Uri uri = Uri.parse(fanCamURL);
                mFanCamVideoView.setVideoURI(uri);

                // Playback starts only once the player is prepared; looping with both volumes at
                // zero makes an endless silent preview.
                mFanCamVideoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mp) {
                        mp.setLooping(true);
                        mp.setVolume(0,0);
                        mFanCamVideoView.start();
                    }
                });

                // Returning true marks the error as handled, so VideoView shows no error dialog.
                mFanCamVideoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                    @Override
                    public boolean onError(MediaPlayer mp, int what, int extra) {
                        return true;
                    }
                });
            } else {
                // Stops any earlier video before the image takes its place.
                mFanCamVideoView.stopPlayback();
                mFanCamVideoView.setVisibility(GONE);
                mFanCamImageView.setVisibility(VISIBLE);

                // An empty path shows the placeholder instead of the previous item's picture.
                if (fanCamURL != null && fanCamURL.length() > 0) {
                    RequestOptions options = new RequestOptions();
                    options.transform(new CenterCrop());
                    options.placeholder(R.drawable.background_home_imageview);
                    // CenterCrop fills the square and may trim the picture's edges; the
                    // placeholder shows while loading.
                    Glide.with(mContext).load(fanCamURL).apply(options).into(mFanCamImageView);
                } else {
                    // Clearing cancels any pending Glide load so it cannot later replace the
                    // placeholder.
                    Glide.with(mContext).clear(mFanCamImageView);
                    mFanCamImageView.setImageResource(R.drawable.background_home_imageview);
                }
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int width = getMeasuredWidth();
        int height = width;

        setMeasuredDimension(width, height);

        // The video view takes the full square, e.g. 600 by 600 for a 600-pixel wide tile.
        if (mFanCamVideoView != null) {
            mFanCamVideoView.getLayoutParams().width = width;
            mFanCamVideoView.getLayoutParams().height = height;
        }

        // Integer division: a width of 600 gives a 150-pixel gradient, and 601 also gives 150.
        mFanCamGradientView.getLayoutParams().height = width / 4;
    }
}
