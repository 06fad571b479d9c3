/*
 * Backs a one-section feed list. Each item is mapped to one of seven row layouts from its module
 * and type strings, and its row is filled with images, text and an action bar. Rows are recycled
 * by keeping each layout's holder in the view's tag. Four action bar templates are parsed once in
 * the constructor and shared across rows, so each bind writes the item's hearted state, and for
 * fan cams its heart count, into a template before calling setupActionBar. Taps go to the data
 * manager, to share and calendar intents, to external links or, for poll answers, to the main
 * activity.
 */
package com.jalmevia.master.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.VideoView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.internal.LinkedTreeMap;
import com.jalmevia.master.MainActivity;
import com.jalmevia.master.R;
import com.jalmevia.master.SFApplication;
import com.jalmevia.master.models.SFAdvertisement;
import com.jalmevia.master.models.SFBrand;
import com.jalmevia.master.models.SFEvent;
import com.jalmevia.master.models.SFFanCam;
import com.jalmevia.master.models.SFFanPoll;
import com.jalmevia.master.models.SFFanPollAnswer;
import com.jalmevia.master.models.SFHome;
import com.jalmevia.master.models.SFOffer;
import com.jalmevia.master.models.SFRewardAward;
import com.jalmevia.master.models.SFRewardPrize;
import com.jalmevia.master.models.SFRewardProgress;
import com.jalmevia.master.models.generated.SFFanPollResultGSON;
import com.jalmevia.master.ui.components.SFCellActionBar;
import com.jalmevia.master.ui.components.SFCellActionBarListener;
import com.jalmevia.master.ui.components.SFFanPollChoiceView;
import com.jalmevia.master.ui.components.SFFanPollResultView;
import com.jalmevia.master.util.SFUtils;

import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Depends on mContext and mActivity from the base adapter, both set by super(activity). The
 * activity is also cast to MainActivity when a poll answer is chosen, so that tap fails with
 * ClassCastException under any other activity.
 */
public class SFHomeAdapter extends SectionedBaseAdapter {

    // define view types for each item
    private static final int VIEW_TYPE_EVENT = 0;
    /**
     * The seven values 0 to 6 must match getItemViewTypeCount. Adding a row kind means a new
     * value, a higher count and a new branch in getItemView.
     */
    private static final int VIEW_TYPE_FANCAM_PHOTO = 1;
    private static final int VIEW_TYPE_FANCAM_VIDEO = 2;
    private static final int VIEW_TYPE_FANPOLL = 3;
    private static final int VIEW_TYPE_ADVERTISEMENT = 4;
    private static final int VIEW_TYPE_OFFER = 5;
    private static final int VIEW_TYPE_REWARD = 6;

    /**
     * The caller's list is kept by reference, so changes to it show after notifyDataSetChanged; a
     * null list yields no rows.
     */
    private List<SFHome> mHomeFeedItems;

    private LayoutInflater mInflater;

    /**
     * Each holder and view pair records the row most recently bound for that layout. It is
     * overwritten on every getItemView call of that kind, so it describes only the latest row, not
     * any particular one.
     */
    protected HomeEventViewHolder homeEventViewHolder;
    private View homeEventItemView = null;

    protected HomeFanPollViewHolder homeFanPollViewHolder;
    private View homeFanPollItemView = null;

    protected HomeFanCamPhotoViewHolder homeFanCamPhotoViewHolder;
    private View homeFanCamPhotoItemView = null;

    protected HomeFanCamVideoViewHolder homeFanCamVideoViewHolder;
    private View homeFanCamVideoItemView = null;

    protected HomeAdvertisementViewHolder homeAdvertisementViewHolder;
    private View homeAdvertisementItemView = null;

    protected HomeOfferViewHolder homeOfferViewHolder;
    private View homeOfferItemView = null;

    protected HomeRewardViewHolder homeRewardViewHolder;
    private View homeRewardItemView = null;

    protected SeparatorViewHolder separatorViewHolder;
    private View separatorItemView = null;

    // STORE THE NON-HEARTED STATE
    private String actionsAdJsonString = "{\"like_multiple\":{\"name\":\"like_multiple\",\"position\":\"left\",\"heart_count\":\"0\",\"hearted\":\"0\"},\"share\":{\"name\":\"share\",\"position\":\"left\"}}";
    /**
     * Ad rows pass this template to setupActionBar exactly as parsed. No code in this adapter
     * writes into it, so its like_multiple entry keeps hearted "0" and heart_count "0".
     */
    private JSONObject actionBarAdSetupJson = null;

    private String actionsFanCamJsonString = "{\"like_multiple\":{\"name\":\"like_multiple\",\"position\":\"left\",\"heart_count\":\"0\",\"hearted\":\"0\"},\"share\":{\"name\":\"share\",\"position\":\"left\"},\"flag\":{\"name\":\"flag\",\"position\":\"left\"}}";
    /**
     * Shared by photo and video fan cam rows. Each bind overwrites heart_count and hearted in its
     * like_multiple entry, so values from an earlier row do not carry into the next setupActionBar
     * call.
     */
    private JSONObject actionBarFanCamSetupJson = null;

    private String actionsEventJsonString = "{\"like\":{\"name\":\"like\",\"position\":\"left\",\"hearted\":\"0\"},\"share\":{\"name\":\"share\",\"position\":\"left\"}, \"addtocalendar\":{\"name\":\"addtocalendar\",\"position\":\"left\"}}";
    /**
     * Event rows use this template. Besides like, share and addtocalendar, getItemView adds or
     * removes a tickets entry for each row.
     */
    private JSONObject actionBarEventSetupJson = null;

    private String actionsJsonString = "{\"like\":{\"name\":\"like\",\"position\":\"left\",\"hearted\":\"0\"},\"share\":{\"name\":\"share\",\"position\":\"left\"}}";
    /**
     * Shared by poll, offer and reward rows, which each rewrite only the like entry's hearted flag
     * before use.
     */
    private JSONObject actionBarSetupJson = null;

    public SFHomeAdapter(Activity activity, List<SFHome> homeFeedItems) {
        super(activity);

        mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mHomeFeedItems = homeFeedItems;

        // GENERATE THE ACTION BAR SETUP JSONS
        try {
            // Parsing happens once here. A failure only prints the trace and leaves that template
            // and every later one in this block null, so the first bind that uses one throws
            // NullPointerException.
            actionBarSetupJson = new JSONObject(actionsJsonString);
            actionBarEventSetupJson = new JSONObject(actionsEventJsonString);
            actionBarFanCamSetupJson = new JSONObject(actionsFanCamJsonString);
            actionBarAdSetupJson = new JSONObject(actionsAdJsonString);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public Object getItem(int section, int position) {
        // The section argument is ignored because everything sits in one section. Position indexes
        // the feed list directly, and an out-of-range value throws.
        return mHomeFeedItems.get(position);
    }

    @Override
    public long getItemId(int section, int position) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    @Override
    public int getSectionCount() {
        // The whole feed forms one section, headed by the view from getSectionHeaderView.
        return 1;
    }

    @Override
    public int getCountForSection(int section) {
        if (mHomeFeedItems != null) {
            return mHomeFeedItems.size();
        } else {
            return 0;
        }
    }

    @Override
    public int getItemViewType(int section, int position) {
        // The module is checked before the type, so an advertisement becomes an ad row whatever
        // its type. Type names match in singular or plural form with case ignored. Any unmatched
        // type falls through to the event row, whose branch casts the module object to SFEvent. A
        // null module or type throws NullPointerException here.
        SFHome currentItem = (SFHome)getItem(section, position);
        if (currentItem.getModule().equalsIgnoreCase("advertisement") || currentItem.getModule().equalsIgnoreCase("advertisements")) {
            return VIEW_TYPE_ADVERTISEMENT;
        } else if (currentItem.getType().equalsIgnoreCase("fancam") || currentItem.getType().equalsIgnoreCase("fancams")) {
            SFFanCam fanCamObj = (SFFanCam)currentItem.getModuleObject();
            // Fan cam module objects must be SFFanCam. A media type of "video" in any case gives
            // the video row and any other value gives the photo row, so type "FanCams" with media
            // type "VIDEO" yields 2.
            if (fanCamObj.getMediaType().equalsIgnoreCase("video")) {
                return VIEW_TYPE_FANCAM_VIDEO;
            } else {
                return VIEW_TYPE_FANCAM_PHOTO;
            }
        } else if (currentItem.getType().equalsIgnoreCase("fanpoll") || currentItem.getType().equalsIgnoreCase("fanpolls")) {
            return VIEW_TYPE_FANPOLL;
        } else if (currentItem.getType().equalsIgnoreCase("offer") || currentItem.getType().equalsIgnoreCase("offers")) {
            return VIEW_TYPE_OFFER;
        } else if (currentItem.getType().equalsIgnoreCase("awards") || currentItem.getType().equalsIgnoreCase("award") || currentItem.getType().equalsIgnoreCase("prize") || currentItem.getType().equalsIgnoreCase("prizes")) {
            return VIEW_TYPE_REWARD;
        } else {
            return VIEW_TYPE_EVENT;
        }
    }

    @Override
    public int getItemViewTypeCount() {
        // Must stay equal to the number of view type constants, seven, since every value from
        // getItemViewType has to lie below it.
        return 7;
    }

    /**
     * Builds or refills the row for one feed item, branching on the view type. A non-null
     * convertView is taken to be of the same type, because the list recycles per view type, and
     * its tag is cast straight to that type's holder. Each branch returns the view it bound.
     */
    @Override
    public View getItemView(final int section, final int position, View convertView, ViewGroup parent) {
        // THIS path has ability to handle multiple view types for recycling
        int currentType = getItemViewType(section, position);
        if (currentType == VIEW_TYPE_ADVERTISEMENT) {
            // A recycled view already carries its holder in the tag. A new view is inflated
            // without attaching to the parent and gets a fresh holder stored as its tag, so the
            // next recycle skips the id lookups. The same pattern repeats in every branch below.
            homeAdvertisementItemView = convertView;
            if (homeAdvertisementItemView != null) {
                homeAdvertisementViewHolder = (HomeAdvertisementViewHolder) homeAdvertisementItemView.getTag();
            } else {
                homeAdvertisementItemView = mActivity.getLayoutInflater().inflate(R.layout.list_item_home_advertisement, parent, false);
                homeAdvertisementViewHolder = new HomeAdvertisementViewHolder(homeAdvertisementItemView);
                homeAdvertisementItemView.setTag(homeAdvertisementViewHolder);
            }

            // The module object of an ad item must be SFAdvertisement, or this cast throws
            // ClassCastException.
            SFAdvertisement ad = (SFAdvertisement)((SFHome) getItem(section, position)).getModuleObject();

            String mediaUrlString = ad.getMediaFullImagePath();
            // When there is no image URL, the row's earlier request and image are cleared.
            if (mediaUrlString != null && mediaUrlString.length() > 0) {
                // Center crop runs before rounding, so the 10 dp radius, turned into pixels by
                // dp2px, rounds only the top corners of the cropped image. The placeholder shows
                // until the load finishes.
                RequestOptions options = new RequestOptions();
                options.transform(new MultiTransformation<>(
                                new CenterCrop(),
                                new RoundedCornersTransformation(SFUtils.dp2px(mContext, 10), 0, RoundedCornersTransformation.CornerType.TOP)
                        )
                );
                options.placeholder(R.drawable.background_home_imageview);

                // Loading into the view replaces any request still pending on it, so a recycled
                // row ends up with this item's image rather than the previous one.
                Glide.with(mContext).load(mediaUrlString).apply(options).into(homeAdvertisementViewHolder.fanCamImageView);
            } else {
                Glide.with(mContext).clear(homeAdvertisementViewHolder.fanCamImageView);
            }

            String hKey = ad.getHkey();
            final String hValue = ad.getHvalue();

            // No per-row edits are made to the ad template before this call.
            homeAdvertisementViewHolder.actionBarView.setupActionBar(hKey, hValue, actionBarAdSetupJson);
            // Likes on ad rows are sent through heartFanCam with the ad's hvalue.
            homeAdvertisementViewHolder.actionBarView.setOnLikeClickListener(new SFCellActionBarListener() {
                @Override
                public void onActionButtonClicked(View view, int i, JSONObject action) {
                    SFApplication.getDataManager().heartFanCam(hValue);
                }
            });

            homeAdvertisementViewHolder.actionBarView.setOnShareClickListener(new SFCellActionBarListener() {
                @Override
                public void onActionButtonClicked(View view, int i, JSONObject action) {
                    // Ad shares use the "Fan Cam" label and an empty message.
                    Intent shareIntent = SFUtils.getShareIntent(mContext, "Fan Cam", "");
                    mActivity.startActivity(shareIntent);
                }
            });

            return homeAdvertisementItemView;
        } else if (currentType == VIEW_TYPE_FANCAM_PHOTO) {
            homeFanCamPhotoItemView = convertView;
            if (homeFanCamPhotoItemView != null) {
                homeFanCamPhotoViewHolder = (HomeFanCamPhotoViewHolder) homeFanCamPhotoItemView.getTag();
            } else {
                homeFanCamPhotoItemView = mActivity.getLayoutInflater().inflate(R.layout.list_item_home_fan_cam_photo, parent, false);
                homeFanCamPhotoViewHolder = new HomeFanCamPhotoViewHolder(homeFanCamPhotoItemView);
                homeFanCamPhotoItemView.setTag(homeFanCamPhotoViewHolder);
            }

            SFFanCam fanCam = (SFFanCam)((SFHome) getItem(section, position)).getModuleObject();

            // Kept final because the flag listener below uses it; it may be null when the fan cam
            // has no media path.
            final String mediaUrlString = fanCam.getMediaPath();
            if (mediaUrlString != null && mediaUrlString.length() > 0) {
                RequestOptions options = new RequestOptions();
                options.transform(new MultiTransformation<>(
                        new CenterCrop(),
                        new RoundedCornersTransformation(SFUtils.dp2px(mContext, 10), 0, RoundedCornersTransformation.CornerType.TOP)
                    )
                );
                options.placeholder(R.drawable.background_home_imageview);

                Glide.with(mContext).load(mediaUrlString).apply(options).into(homeFanCamPhotoViewHolder.fanCamImageView);
            } else {
                Glide.with(mContext).clear(homeFanCamPhotoViewHolder.fanCamImageView);
            }

            String hKey = fanCam.getHkey();
            final String hValue = fanCam.getHvalue();
            // Hearted is true when either the fan cam store or the discover store marks this
            // hvalue.
            boolean hearted = SFApplication.getDataManager().isFanCamHearted(hValue) || SFApplication.getDataManager().isDiscoverHearted(hValue);

            // This writes the heart count and the hearted value into the shared fancam template
            // before setupActionBar reads it.
            JSONObject action = actionBarFanCamSetupJson.optJSONObject("like_multiple");
            // put replaces the template values. A heart count of 12 from this item replaces
            // whatever the previous fan cam row wrote, and the boolean replaces the string "0"
            // from the initial template.
            try {
                action.put("heart_count", fanCam.getHeartCount());
                action.put("hearted", hearted);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            homeFanCamPhotoViewHolder.actionBarView.setupActionBar(hKey, hValue, actionBarFanCamSetupJson);
            homeFanCamPhotoViewHolder.actionBarView.setOnLikeClickListener(new SFCellActionBarListener() {
                @Override
                public void onActionButtonClicked(View view, int i, JSONObject action) {
                    SFApplication.getDataManager().heartFanCam(hValue);
                }
            });

            // A null share message becomes an empty string here, fixed at bind time rather than
            // read again on click.
            final String shareMessage = fanCam.getShareMessage() != null ? fanCam.getShareMessage() : "";
            homeFanCamPhotoViewHolder.actionBarView.setOnShareClickListener(new SFCellActionBarListener() {
                @Override
                public void onActionButtonClicked(View view, int i, JSONObject action) {
                    Intent shareIntent = SFUtils.getShareIntent(mContext, "Fan Cam", shareMessage);
                    mActivity.startActivity(shareIntent);
                }
            });

            homeFanCamPhotoViewHolder.actionBarView.setOnFlagButtonClickListener(new SFCellActionBarListener() {
                @Override
                public void onActionButtonClicked(View view, int i, JSONObject action) {
                    // The flag dialog receives the media URL captured when the row was bound.
                    homeFanCamPhotoViewHolder.actionBarView.showFlagDialog(mActivity, mediaUrlString);
                }
            });

            return homeFanCamPhotoItemView;
        } else if (currentType == VIEW_TYPE_FANCAM_VIDEO) {
            homeFanCamVideoItemView = convertView;
            if (homeFanCamVideoItemView != null) {
                homeFanCamVideoViewHolder = (HomeFanCamVideoViewHolder) homeFanCamVideoItemView.getTag();
            } else {
                homeFanCamVideoItemView = mActivity.getLayoutInflater().inflate(R.layout.list_item_home_fan_cam_video, parent, false);
                homeFanCamVideoViewHolder = new HomeFanCamVideoViewHolder(homeFanCamVideoItemView);
                homeFanCamVideoItemView.setTag(homeFanCamVideoViewHolder);
            }

            SFFanCam fanCam = (SFFanCam)((SFHome) getItem(section, position)).getModuleObject();

            final String mediaUrlString = fanCam.getMediaPath();
            String shareMessage = "";
            // The share message stays empty when it is missing or empty.
            if (fanCam.getShareMessage() != null && fanCam.getShareMessage().length() > 0) {
                shareMessage = fanCam.getShareMessage();
            }

            // With a null path, the video view's source and listeners are left untouched.
            if (mediaUrlString != null) {
                Uri uri = Uri.parse(mediaUrlString);

                // Setting the URI starts preparation; playback begins only in onPrepared below.
                homeFanCamVideoViewHolder.fanCamVideoView.setVideoURI(uri);
                final VideoView videoView = homeFanCamVideoViewHolder.fanCamVideoView;
                homeFanCamVideoViewHolder.fanCamVideoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mediaPlayer) {
                        // When video is ready to play, set looping to true
                        mediaPlayer.setLooping(true);

                        // Setting both channel volumes to 0 mutes the clip. videoView is a final
                        // local so the callback can start the same view.
                        mediaPlayer.setVolume(0, 0);
                        videoView.start();
                    }
                });

                // When error occur in playing video, we override this method and avoid showing error dialog box to user
                homeFanCamVideoViewHolder.fanCamVideoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                    @Override
                    public boolean onError(MediaPlayer mp, int what, int extra) {
                        return true;
                    }
                });
            }

            String hKey = fanCam.getHkey();
            final String hValue = fanCam.getHvalue();
            boolean hearted = SFApplication.getDataManager().isFanCamHearted(hValue) || SFApplication.getDataManager().isDiscoverHearted(hValue);

            // Same template update as the photo branch, since both fan cam layouts share
            // actionBarFanCamSetupJson.
            JSONObject action = actionBarFanCamSetupJson.optJSONObject("like_multiple");
            try {
                action.put("heart_count", fanCam.getHeartCount());
                action.put("hearted", hearted);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            homeFanCamVideoViewHolder.actionBarView.setupActionBar(hKey, hValue, actionBarFanCamSetupJson);
            homeFanCamVideoViewHolder.actionBarView.setOnLikeClickListener(new SFCellActionBarListener() {
                @Override
                public void onActionButtonClicked(View view, int i, JSONObject action) {
                    SFApplication.getDataManager().heartFanCam(hValue);
                }
            });

            // Copied to a final local so the anonymous listener can capture it.
            final String finalShareMessage = shareMessage;
            homeFanCamVideoViewHolder.actionBarView.setOnShareClickListener(new SFCellActionBarListener() {
                @Override
                public void onActionButtonClicked(View view, int i, JSONObject action) {
                    Intent shareIntent = SFUtils.getShareIntent(mContext, "Fan Cam", finalShareMessage);
                    mActivity.startActivity(shareIntent);
                }
            });

            homeFanCamVideoViewHolder.actionBarView.setOnFlagButtonClickListener(new SFCellActionBarListener() {
                @Override
                public void onActionButtonClicked(View view, int i, JSONObject action) {
                    homeFanCamVideoViewHolder.actionBarView.showFlagDialog(mActivity, mediaUrlString);
                }
            });

            return homeFanCamVideoItemView;
        } else if (currentType == VIEW_TYPE_FANPOLL) {
            homeFanPollItemView = convertView;

            if (homeFanPollItemView != null) {
                homeFanPollViewHolder = (HomeFanPollViewHolder)homeFanPollItemView.getTag();
            } else {
                homeFanPollItemView = mActivity.getLayoutInflater().inflate(R.layout.list_item_fan_poll, parent, false);
                homeFanPollViewHolder = new HomeFanPollViewHolder(homeFanPollItemView);
                homeFanPollItemView.setTag(homeFanPollViewHolder);
            }

            // The module object must be SFFanPoll for a poll row.
            SFFanPoll fanPoll = (SFFanPoll)(((SFHome) getItem(section, position)).getModuleObject());
            String shareMessage = "";

            if (fanPoll.getShareMessage() != null && fanPoll.getShareMessage().length() > 0) {
                shareMessage = fanPoll.getShareMessage();
            }

            homeFanPollViewHolder.fanPollQuestionTextView.setText(fanPoll.getQuestion());

            // Both containers are emptied first because a recycled row still holds the previous
            // poll's choice and result views.
            homeFanPollViewHolder.fanPollChoicesContainer.removeAllViews();
            homeFanPollViewHolder.fanPollResultsContainer.removeAllViews();

            if (fanPoll.getAnswers() != null) {
                Boolean voted = false;
                // A non-empty vote means the user has answered, so results become visible and
                // choices invisible; otherwise the reverse. INVISIBLE keeps the hidden container's
                // space in the layout.
                if (fanPoll.getVote() != null && fanPoll.getVote().length() > 0) {
                    voted = true;
                }

                // answerIndex is the answer's position in getAnswers(). It becomes each view's tag
                // and is later used to fetch the same answer again.
                int answerIndex = 0;
                for (SFFanPollAnswer currentAnswer : fanPoll.getAnswers()) {
                    SFFanPollResultView result = new SFFanPollResultView(mContext);
                    double totalCount = 0.0;
                    double currentAnswerCount = 0.0;
                    double percent = 0;

                    // Results give the total response count and a map from answer text to its
                    // count; Gson stores JSON numbers in that map as Double, hence the cast. With
                    // 12 responses and 3.0 for this answer, percent is 0.25, a fraction rather
                    // than 0 to 100. Without results, with a missing key or with a zero count, it
                    // stays 0.
                    if (fanPoll.getResults() != null) {
                        SFFanPollResultGSON resultsObj = fanPoll.getResults();
                        totalCount = resultsObj.getResponses().intValue();
                        LinkedTreeMap answers = (LinkedTreeMap) resultsObj.getAnswers();
                        if (answers != null && currentAnswer.getAnswer() != null && answers.containsKey(currentAnswer.getAnswer())) {
                            Object obj = answers.get(currentAnswer.getAnswer());
                            if (obj != null) {
                                currentAnswerCount = (Double) obj;
                            }
                        }
                    }

                    if (currentAnswerCount > 0.0 && totalCount > 0) {
                        percent = currentAnswerCount / totalCount;
                    }

                    // The result view gets the answer text, the fraction and the answer's type,
                    // and its tag mirrors the choice's index.
                    result.setResult(currentAnswer.getAnswer(), percent, currentAnswer.getType());
                    result.setTag(Integer.valueOf(answerIndex));
                    homeFanPollViewHolder.fanPollResultsContainer.addView(result);

                    SFFanPollChoiceView choice = new SFFanPollChoiceView(mContext);
                    choice.setAnswer(currentAnswer.getAnswer());
                    choice.setTag(Integer.valueOf(answerIndex));

                    choice.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The index is read from the tag rather than the loop variable, which
                            // keeps changing. Section and position come from the final parameters
                            // of getItemView.
                            int answerIndex = (Integer) view.getTag();
                            fanPollAnswerButtonClicked(section, position, answerIndex);
                        }
                    });

                    homeFanPollViewHolder.fanPollChoicesContainer.addView(choice);

                    // Visibility is reapplied for each answer. With no answers, the containers
                    // keep whatever visibility the recycled row had.
                    homeFanPollViewHolder.fanPollResultsContainer.setVisibility(voted ? View.VISIBLE : View.INVISIBLE);
                    homeFanPollViewHolder.fanPollChoicesContainer.setVisibility(voted ? View.INVISIBLE : View.VISIBLE);

                    answerIndex++;
                }
            }

            String hKey = fanPoll.getHkey();
            final String hValue = fanPoll.getHvalue();
            // Hearted when either the fan poll store or the discover store marks this hvalue.
            boolean hearted = SFApplication.getDataManager().isFanPollHearted(hValue) || SFApplication.getDataManager().isDiscoverHearted(hValue);

            // Poll, offer and reward rows share actionBarSetupJson, so each writes its own hearted
            // value into the like entry right before setupActionBar reads it.
            JSONObject action = actionBarSetupJson.optJSONObject("like");
            try {
                action.put("hearted", hearted);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            homeFanPollViewHolder.actionBarView.setupActionBar(hKey, hValue, actionBarSetupJson);
            homeFanPollViewHolder.actionBarView.setOnLikeClickListener(new SFCellActionBarListener() {
                @Override
                public void onActionButtonClicked(View view, int i, JSONObject action) {
                    SFApplication.getDataManager().heartFanPoll(hValue);
                }
            });

            final String finalShareMessage = shareMessage;
            homeFanPollViewHolder.actionBarView.setOnShareClickListener(new SFCellActionBarListener() {
                @Override
                public void onActionButtonClicked(View view, int i, JSONObject action) {
                    Intent shareIntent = SFUtils.getShareIntent(mContext, "Fan Poll", finalShareMessage);
                    mActivity.startActivity(shareIntent);
                }
            });

            return homeFanPollItemView;
        } else if (currentType == VIEW_TYPE_OFFER) {
            homeOfferItemView = convertView;

            if (homeOfferItemView != null) {
                homeOfferViewHolder = (HomeOfferViewHolder)homeOfferItemView.getTag();
            } else {
                homeOfferItemView = mActivity.getLayoutInflater().inflate(R.layout.list_item_offer, parent, false);
                homeOfferViewHolder = new HomeOfferViewHolder(homeOfferItemView);
                homeOfferItemView.setTag(homeOfferViewHolder);
            }

            // The module object must be SFOffer for an offer row.
            SFOffer offer = (SFOffer)(((SFHome) getItem(section, position)).getModuleObject());

            String title = offer.getTitle();
            String imageUrlString = offer.getImg();
            String expiration = offer.getExpiresFormatted();
            String shareMessage = "";

            if (offer.getShareMessage() != null && offer.getShareMessage().length() > 0) {
                shareMessage = offer.getShareMessage();
            }

            homeOfferViewHolder.offerTitleTextView.setText(title);

            // "Does not expire" in any case is shown unchanged, and any other value X is shown as
            // "Expires on X". The literal text "null" counts as missing, like null or empty.
            if (expiration != null && expiration.length() > 0 && !expiration.equalsIgnoreCase("null")) {
                if (!expiration.equalsIgnoreCase("Does not expire")) {
                    expiration = "Expires on " + expiration;
                }
                homeOfferViewHolder.offerExpirationTextView.setText(expiration);
            } else {
                // When the expiration is missing, the field is left blank.
                homeOfferViewHolder.offerExpirationTextView.setText("");
            }

            if (imageUrlString != null && imageUrlString.length() > 0) {
                // Offer images load with no placeholder or transformation, unlike the other image
                // rows.
                Glide.with(mContext).load(imageUrlString).into(homeOfferViewHolder.offerImageView);
            } else {
                Glide.with(mContext).clear(homeOfferViewHolder.offerImageView);
            }

            String hKey = offer.getHkey();
            final String hValue = offer.getHvalue();
            boolean hearted = SFApplication.getDataManager().isOfferHearted(hValue) || SFApplication.getDataManager().isDiscoverHearted(hValue);

            JSONObject action = actionBarSetupJson.optJSONObject("like");
            try {
                action.put("hearted", hearted);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            homeOfferViewHolder.actionBarView.setupActionBar(hKey, hValue, actionBarSetupJson);
            homeOfferViewHolder.actionBarView.setOnLikeClickListener(new SFCellActionBarListener() {
                @Override
                public void onActionButtonClicked(View view, int i, JSONObject action) {
                    SFApplication.getDataManager().heartOffer(hValue);
                }
            });

            final String finalShareMessage = shareMessage;
            homeOfferViewHolder.actionBarView.setOnShareClickListener(new SFCellActionBarListener() {
                @Override
                public void onActionButtonClicked(View view, int i, JSONObject action) {
                    // Share labels differ by row kind: "Fan Cam", "Fan Poll", "Offers", "Rewards"
                    // and "Events".
                    Intent shareIntent = SFUtils.getShareIntent(mContext, "Offers", finalShareMessage);
                    mActivity.startActivity(shareIntent);
                }
            });

            return homeOfferItemView;
        } else if (currentType == VIEW_TYPE_REWARD) {
            homeRewardItemView = convertView;

            if (homeRewardItemView != null) {
                homeRewardViewHolder = (HomeRewardViewHolder)homeRewardItemView.getTag();
            } else {
                homeRewardItemView = mActivity.getLayoutInflater().inflate(R.layout.list_item_reward, parent, false);
                homeRewardViewHolder = new HomeRewardViewHolder(homeRewardItemView);
                homeRewardItemView.setTag(homeRewardViewHolder);
            }

            // The award or prize branch below overwrites all of these defaults, so hKey and hValue
            // come from the item.
            String title = "";
            String imageUrlString = "";
            String shareMessage = "";
            String hKey = "";
            String hValue = "";
            SFRewardProgress progress = null;

            // The raw item is needed here because its type string decides between award and prize.
            SFHome currentItem = (SFHome) getItem(section, position);

            // A type of award or awards reads an SFRewardAward. Any other type reaching this
            // branch, which getItemViewType limits to prize or prizes, is read as SFRewardPrize.
            if (currentItem.getType().equalsIgnoreCase("award") || currentItem.getType().equalsIgnoreCase("awards")) {
                SFRewardAward award = (SFRewardAward)currentItem.getModuleObject();

                title = award.getName();
                imageUrlString = award.getIcon();

                if (award.getShareMessage() != null && award.getShareMessage().length() > 0) {
                    shareMessage = award.getShareMessage();
                }

                hKey = award.getHkey();
                hValue = award.getHvalue();
                progress = award.getProgress();
            } else {
                SFRewardPrize prize = (SFRewardPrize)currentItem.getModuleObject();

                title = prize.getTitle();
                imageUrlString = prize.getImg();

                if (prize.getShareMessage() != null && prize.getShareMessage().length() > 0) {
                    shareMessage = prize.getShareMessage();
                }

                hKey = prize.getHkey();
                hValue = prize.getHvalue();
                progress = prize.getProgress();
            }

            final String finalShareMessage = shareMessage;

            // The bar's progress drawable must be a LayerDrawable with at least two layers. Layer
            // 0 is tinted a fixed colour and layer 1 the brand primary colour, both with SRC_IN so
            // only their shapes are coloured.
            LayerDrawable progressDrawable = (LayerDrawable) homeRewardViewHolder.rewardProgressBar.getProgressDrawable();
            Drawable bg = progressDrawable.getDrawable(0);
            Drawable progressDraw = progressDrawable.getDrawable(1);
            bg.setColorFilter(Color.parseColor("#D7D7D7"), PorterDuff.Mode.SRC_IN);
            progressDraw.setColorFilter(SFBrand.getPrimaryColor(mContext), PorterDuff.Mode.SRC_IN);

            // Without progress data, both the bar and its text are GONE and give up their space.
            if (progress != null) {
                double progressPercent = 0.0;

                // Percent arrives as a string and is parsed, then truncated to an int. So "66.7"
                // sets 66, a missing percent sets 0, and non-numeric text throws
                // NumberFormatException.
                if (progress.getPercent() != null) {
                    progressPercent = Double.parseDouble(progress.getPercent());
                }

                homeRewardViewHolder.rewardProgressBar.setProgress((int)progressPercent);
                homeRewardViewHolder.rewardProgressTextView.setText(progress.getText());

                homeRewardViewHolder.rewardProgressBar.setVisibility(View.VISIBLE);
                homeRewardViewHolder.rewardProgressTextView.setVisibility(View.VISIBLE);
            } else {
                homeRewardViewHolder.rewardProgressBar.setVisibility(View.GONE);
                homeRewardViewHolder.rewardProgressTextView.setVisibility(View.GONE);
            }
            homeRewardViewHolder.rewardTitleTextView.setText(title);

            // Hearted when either the reward store or the discover store marks this hvalue.
            boolean hearted = SFApplication.getDataManager().isRewardHearted(hValue) || SFApplication.getDataManager().isDiscoverHearted(hValue);

            JSONObject action = actionBarSetupJson.optJSONObject("like");
            try {
                action.put("hearted", hearted);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            homeRewardViewHolder.actionBarView.setupActionBar(hKey, hValue, actionBarSetupJson);
            // hValue is reassigned above, so the anonymous listener needs an effectively final
            // copy.
            final String finalhValue = hValue;
            homeRewardViewHolder.actionBarView.setOnLikeClickListener(new SFCellActionBarListener() {
                @Override
                public void onActionButtonClicked(View view, int i, JSONObject action) {
                    SFApplication.getDataManager().heartReward(finalhValue);
                }
            });

            homeRewardViewHolder.actionBarView.setOnShareClickListener(new SFCellActionBarListener() {
                @Override
                public void onActionButtonClicked(View view, int i, JSONObject action) {
                    Intent shareIntent = SFUtils.getShareIntent(mContext, "Rewards", finalShareMessage);
                    mActivity.startActivity(shareIntent);
                }
            });

            // the bare icons base path means there is no icon to show
            if (imageUrlString != null && imageUrlString.length() > 0 && !imageUrlString.equalsIgnoreCase("https://app.sample-host.example/icons/")) {
                // Unlike the other rows, reward images round all four corners.
                RequestOptions options = new RequestOptions();
                options.placeholder(R.drawable.background_home_imageview);
                options.transform(new MultiTransformation<>(new CenterCrop(), new RoundedCornersTransformation(SFUtils.dp2px(mContext, 10), 0, RoundedCornersTransformation.CornerType.ALL)));
                Glide.with(mContext).load(imageUrlString).apply(options).into(homeRewardViewHolder.rewardImageView);
                // Color.TRANSPARENT clears the brand-colour background that the fallback branch may have set
                // on this recycled view.
                homeRewardViewHolder.rewardImageView.setBackgroundColor(Color.TRANSPARENT);
            } else {
                // With no usable icon, the bundled bg_reward drawable is center-cropped with no
                // placeholder, and the brand primary colour is set behind it.
                RequestOptions options = new RequestOptions();
                options.placeholder(null);
                options.transform(new MultiTransformation<>(new CenterCrop()));
                Glide.with(mContext).load(R.drawable.bg_reward).apply(options).into(homeRewardViewHolder.rewardImageView);
                homeRewardViewHolder.rewardImageView.setBackgroundColor(SFBrand.getPrimaryColor(mContext));
            }

            return homeRewardItemView;
        } else {
            homeEventItemView = convertView;

            if (homeEventItemView != null) {
                homeEventViewHolder = (HomeEventViewHolder) homeEventItemView.getTag();
            } else {
                homeEventItemView = mActivity.getLayoutInflater().inflate(R.layout.list_item_home_event, parent, false);
                homeEventViewHolder = new HomeEventViewHolder(homeEventItemView);
                homeEventItemView.setTag(homeEventViewHolder);
            }

            // Final so the calendar listener can build its intent from this event at click time.
            // The module object must be SFEvent, since every unmatched type ends up here.
            final SFEvent eventObj = (SFEvent)((SFHome) getItem(section, position)).getModuleObject();
            String usImage = eventObj.getUsImg();
            String oppImage = eventObj.getOppImg();
            String media = eventObj.getMedia();

            // The getUsImg image fills the main image view; without one, any earlier load on the
            // recycled view is cleared.
            if (usImage != null && usImage.length() > 0) {

                RequestOptions options = new RequestOptions();
                options.transform(new MultiTransformation<>(
                        new CenterCrop(),
                        new RoundedCornersTransformation(SFUtils.dp2px(mContext, 10), 0, RoundedCornersTransformation.CornerType.TOP)
                    )
                );
                options.placeholder(R.drawable.background_home_imageview);

                Glide.with(mContext).load(usImage).apply(options).into(homeEventViewHolder.eventImageView);
            } else {
                Glide.with(mContext).clear(homeEventViewHolder.eventImageView);
            }

            // The thumbnail prefers getOppImg, then getMedia, and is hidden with GONE when neither
            // is set. fitCenter keeps the whole picture visible.
            if (oppImage != null && oppImage.length() > 0) {
                homeEventViewHolder.thumbImageView.setVisibility(View.VISIBLE);
                Glide.with(mContext).load(oppImage).apply(RequestOptions.fitCenterTransform()).into(homeEventViewHolder.thumbImageView);
            } else if (media != null && media.length() > 0) {
                homeEventViewHolder.thumbImageView.setVisibility(View.VISIBLE);
                Glide.with(mContext).load(media).apply(RequestOptions.fitCenterTransform()).into(homeEventViewHolder.thumbImageView);
            } else {
                homeEventViewHolder.thumbImageView.setVisibility(View.GONE);
            }

            String title = "";
            String shareMessage = "";

            // The title prefers getEventname, then getTitle, and stays empty when both are missing
            // or empty.
            if (eventObj.getEventname() != null && eventObj.getEventname().length() > 0) {
                title = eventObj.getEventname();
            } else if (eventObj.getTitle() != null && eventObj.getTitle().length() > 0) {
                title = eventObj.getTitle();
            }

            if (eventObj.getShareMessage() != null && eventObj.getShareMessage().length() > 0) {
                shareMessage = eventObj.getShareMessage();
            }

            homeEventViewHolder.thumbTitleTextView.setText(title);
            // The event title view shows the formatted start time, while the item title goes to
            // the thumbnail title view.
            homeEventViewHolder.eventTitleTextView.setText(eventObj.getStarttimeFormatted());
            homeEventViewHolder.eventDescriptionTextView.setText(eventObj.getDescription());

            String pointsString = eventObj.getPointvalue();
            // A null or empty point value shows as "0". The number and PTS sit on two lines, so
            // "25" shows as 25 above PTS.
            if (pointsString == null || pointsString.equalsIgnoreCase("")) {
                pointsString = "0";
            }
            homeEventViewHolder.eventPointsTextView.setText(pointsString + "\nPTS");

            // The shared event template may still hold a tickets entry from an earlier event row,
            // so it is removed before this row decides whether to add its own.
            if (actionBarEventSetupJson.has("tickets")) {
                actionBarEventSetupJson.remove("tickets");
            }

            boolean hasTickets = false;
            // A ticket URL counts only when it is non-null, non-empty and not the literal text
            // "null".
            if (eventObj.getTicketUrl() != null && eventObj.getTicketUrl().length() > 0 && !eventObj.getTicketUrl().equalsIgnoreCase("null")) {
                hasTickets = true;
            }

            if (hasTickets) {
                try {
                    // If building the entry throws, the trace is printed and the row gets no
                    // tickets entry.
                    JSONObject ticketActionButton = eventObj.getTicketActionBarJSONObject();
                    actionBarEventSetupJson.put("tickets", ticketActionButton);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            String hKey = eventObj.getHkey();
            final String hValue = eventObj.getHvalue();
            boolean hearted = SFApplication.getDataManager().isEventHearted(hValue) || SFApplication.getDataManager().isDiscoverHearted(hValue);

            // Event rows write their hearted value into the event template's like entry, which is
            // separate from the one that poll, offer and reward rows share.
            JSONObject action = actionBarEventSetupJson.optJSONObject("like");
            try {
                action.put("hearted", hearted);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            homeEventViewHolder.actionBarView.setupActionBar(hKey, hValue, actionBarEventSetupJson);
            homeEventViewHolder.actionBarView.setOnLikeClickListener(new SFCellActionBarListener() {
                @Override
                public void onActionButtonClicked(View view, int i, JSONObject action) {
                    SFApplication.getDataManager().heartEvent(hValue);
                }
            });

            final String finalShareMessage = shareMessage;
            homeEventViewHolder.actionBarView.setOnShareClickListener(new SFCellActionBarListener() {
                @Override
                public void onActionButtonClicked(View view, int i, JSONObject action) {
                    Intent shareIntent = SFUtils.getShareIntent(mContext, "Events", finalShareMessage);
                    mActivity.startActivity(shareIntent);
                }
            });

            homeEventViewHolder.actionBarView.setOnCalendarClickListener(new SFCellActionBarListener() {
                @Override
                public void onActionButtonClicked(View view, int i, JSONObject action) {
                    // The calendar intent is built at click time from the captured event.
                    Intent calendarEvent = eventObj.getCalendarEventCreationIntent();
                    mActivity.startActivity(calendarEvent);
                }
            });

            if (hasTickets) {
                // A large-button listener is set here only for rows with a ticket URL.
                homeEventViewHolder.actionBarView.setOnLargeButtonClickListener(new SFCellActionBarListener() {
                    @Override
                    public void onActionButtonClicked(View view, int i, JSONObject action) {
                        // The clicked view must be a Button whose tag holds the URL string to
                        // open.
                        Button buttonView = (Button)view;
                        String url = (String)buttonView.getTag();
                        SFUtils.openExternalUrl(mActivity, url);
                    }
                });
            }

            return homeEventItemView;
        }
    }

    /**
     * Records the chosen answer's text as the poll's vote, then calls notifyDataSetChanged so the
     * list rebinds and this row shows results, because a non-empty vote switches the containers.
     * The vote is set before the notify so the rebind sees it. The call then passes on to
     * MainActivity, which mActivity must be. An index beyond the answer list throws.
     */
    private void fanPollAnswerButtonClicked(int sectionIndex, int sectionPosition, int answerIndex) {
        SFHome currentItem = (SFHome)getItem(sectionIndex, sectionPosition);
        SFFanPoll fanPoll = (SFFanPoll)currentItem.getModuleObject();
        SFFanPollAnswer answer = fanPoll.getAnswers().get(answerIndex);
        fanPoll.setVote(answer.getAnswer());
        notifyDataSetChanged();

        ((MainActivity)mActivity).fanPollAnswerButtonClicked(sectionIndex, sectionPosition, answerIndex);
    }

    /**
     * Uses the same tag-based recycling as the item rows, here for the single header view.
     */
    @Override
    public View getSectionHeaderView(int section, View convertView, ViewGroup parent) {
        separatorItemView = convertView;

        if (separatorItemView != null) {
            separatorViewHolder = (SeparatorViewHolder)separatorItemView.getTag();
        } else {
            separatorItemView = mActivity.getLayoutInflater().inflate(R.layout.list_header_layout, parent, false);
            separatorViewHolder = new SeparatorViewHolder(separatorItemView);
            separatorItemView.setTag(separatorViewHolder);
        }

        String headerText = getHeaderTextForSection(section);
        // The base getHeaderTextForSection returns null, so the header is GONE unless a subclass
        // supplies text. That text is shown upper-cased, so "today" becomes "TODAY".
        if (headerText != null && headerText.length() > 0) {
            separatorViewHolder.headerTextView.setText(getHeaderTextForSection(section).toUpperCase());
            separatorViewHolder.headerTextView.setVisibility(View.VISIBLE);
        } else {
            separatorViewHolder.headerTextView.setVisibility(View.GONE);
        }

        return separatorItemView;
    }

    /**
     * Subclasses override this to show a header; null or an empty string hides it.
     */
    protected String getHeaderTextForSection(int section) {
        return null;
    }


    /**
     * Holder for an event row. ButterKnife.bind looks up the matching binding class, whose
     * constructor assigns these package-private fields directly.
     */
    static class HomeEventViewHolder {
        @BindView(R.id.eventImageView)
        ImageView eventImageView;

        @BindView(R.id.thumbImageView)
        ImageView thumbImageView;

        @BindView(R.id.thumbTitleTextView)
        TextView thumbTitleTextView;

        @BindView(R.id.eventTitleTextView)
        TextView eventTitleTextView;

        @BindView(R.id.eventDescriptionTextView)
        TextView eventDescriptionTextView;

        @BindView(R.id.eventPointsTextView)
        TextView eventPointsTextView;

        @BindView(R.id.actionBarView)
        SFCellActionBar actionBarView;

        /**
         * ButterKnife.bind must receive the inflated row; each listed id has to be present, or
         * binding throws.
         */
        public HomeEventViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Holder for a poll row; the choices field is bound from the answers container id.
     */
    static class HomeFanPollViewHolder {
        @BindView(R.id.fanPollQuestionTextView)
        TextView fanPollQuestionTextView;

        @BindView(R.id.fanPollAnswersContainer)
        LinearLayout fanPollChoicesContainer;

        @BindView(R.id.fanPollResultsContainer)
        LinearLayout fanPollResultsContainer;

        @BindView(R.id.actionBarView)
        SFCellActionBar actionBarView;

        public HomeFanPollViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Holder for a fan cam photo row, binding its image and action bar.
     */
    static class HomeFanCamPhotoViewHolder {
        @BindView(R.id.fanCamImageView)
        ImageView fanCamImageView;

        @BindView(R.id.actionBarView)
        SFCellActionBar actionBarView;

        public HomeFanCamPhotoViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Holder for a fan cam video row. The adapter sets the video source and callbacks on its
     * VideoView at each bind.
     */
    static class HomeFanCamVideoViewHolder {
        @BindView(R.id.fanCamVideoView)
        VideoView fanCamVideoView;

        @BindView(R.id.actionBarView)
        SFCellActionBar actionBarView;

        public HomeFanCamVideoViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Holder for an advertisement row, which reuses the fan cam image id for its picture.
     */
    static class HomeAdvertisementViewHolder {
        @BindView(R.id.fanCamImageView)
        ImageView fanCamImageView;

        @BindView(R.id.actionBarView)
        SFCellActionBar actionBarView;

        public HomeAdvertisementViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Holder for an offer row with image, title, expiration text and action bar.
     */
    static class HomeOfferViewHolder {
        @BindView(R.id.offerImageView)
        ImageView offerImageView;

        @BindView(R.id.offerTitleTextView)
        TextView offerTitleTextView;

        @BindView(R.id.offerExpirationTextView)
        TextView offerExpirationTextView;

        @BindView(R.id.actionBarView)
        SFCellActionBar actionBarView;

        public HomeOfferViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Holder for a reward row. The progress bar field is bound from the progressBar id and must
     * use a LayerDrawable, since the adapter tints its layers.
     */
    static class HomeRewardViewHolder {
        @BindView(R.id.rewardImageView)
        ImageView rewardImageView;

        @BindView(R.id.rewardTitleTextView)
        TextView rewardTitleTextView;

        @BindView(R.id.rewardProgressTextView)
        TextView rewardProgressTextView;

        @BindView(R.id.progressBar)
        ProgressBar rewardProgressBar;

        @BindView(R.id.actionBarView)
        SFCellActionBar actionBarView;

        public HomeRewardViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Holder for the section header's single text view.
     */
    static class SeparatorViewHolder {
        @BindView(R.id.textSeparator)
        TextView headerTextView;

        public SeparatorViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
