/*
 * Feeds a sectioned list with reward rows built from a flat list of SFRewardAward and
 * SFRewardPrize objects, all in one section. getItemView recycles a row and its holder through the
 * view tag, then fills title, progress and image from whichever model the item is. It also sets up
 * a like-and-share action bar from one JSON template parsed in the constructor. Like taps record a
 * heart through the data manager, and share taps start a share intent from the activity.
 */
package com.jalmevia.master.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;
import com.jalmevia.master.R;
import com.jalmevia.master.SFApplication;
import com.jalmevia.master.models.SFBrand;
import com.jalmevia.master.models.SFRewardAward;
import com.jalmevia.master.models.SFRewardPrize;
import com.jalmevia.master.ui.components.SFCellActionBar;
import com.jalmevia.master.ui.components.SFCellActionBarListener;
import com.jalmevia.master.ui.components.SFFeedTypeImageView;
import com.jalmevia.master.util.SFUtils;

import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import org.json.JSONException;
import org.json.JSONObject;

public class SFRewardsAdapter extends SectionedBaseAdapter {
    /**
     * Holds award and prize models side by side; getItemView tells them apart by exact class.
     */
    private List<Object> mRewards;
    /**
     * Set by the constructor and read back only by getRewardType.
     */
    private int mRewardType;
    /**
     * Overwritten on every getItemView call; it holds only the row being built at that moment.
     */
    private View rewardItemView = null;
    private View separatorItemView = null;

    public static final int REWARD_TYPE_AWARD = 0;
    public static final int REWARD_TYPE_PRIZE = 1;

    /**
     * Action bar template with two buttons, like and share, each named and placed on the left.
     */
    private String actionsJsonString = "{\"like\":{\"name\":\"like\",\"position\":\"left\"},\"share\":{\"name\":\"share\",\"position\":\"left\"}}";
    /**
     * Parsed once from actionsJsonString and shared by every row; getItemView writes the current
     * row's hearted flag into its like entry before each setupActionBar call.
     */
    private JSONObject actionBarSetupJson = null;

    protected RewardViewHolder rewardViewHolder;
    protected SeparatorViewHolder separatorViewHolder;
    private LayoutInflater mInflater = (LayoutInflater) mContext
            .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    public SFRewardsAdapter(Activity activity, List<Object> rewards, int rewardType) {
        super(activity);

        mRewards = rewards;
        mRewardType = rewardType;

        try {
            actionBarSetupJson = new JSONObject(actionsJsonString);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public Object getItem(int section, int position) {
        return this.mRewards.get(position);
    }

    @Override
    public int getCountForSection(int section) {
        // A null list reports zero rows rather than throwing.
        return mRewards!=null ? this.mRewards.size() : 0;
    }

    @Override
    public View getItemView(int section, int position, View convertView, ViewGroup parent) {

        String rewardTitle = "";
        String rewardImage = "";
        String shareMessage = "";

        String heartKey = "";
        String heartValue = "";

        rewardItemView = convertView;
        // A recycled row carries its RewardViewHolder in its tag, set when it was inflated below,
        // so the view lookups are not repeated.
        if (rewardItemView != null) {
            rewardViewHolder = (RewardViewHolder)rewardItemView.getTag();
        } else {
            rewardItemView = mActivity.getLayoutInflater().inflate(R.layout.list_item_reward, parent, false);
            rewardViewHolder = new RewardViewHolder(rewardItemView);
            rewardItemView.setTag(rewardViewHolder);
        }
        // The feed type icon is hidden on every row, recycled or new.
        rewardViewHolder.feedTypeImageView.setVisibility(View.GONE);

        Object rewardObject = this.getItem(section, position);
        Class rewardClass;
        rewardClass = rewardObject.getClass();
        // Exact class match: only SFRewardAward itself takes this branch. Any other object, a
        // subclass included, is cast to SFRewardPrize below.
        boolean isAward = rewardClass.equals(SFRewardAward.class);
        if(isAward) {
            SFRewardAward rewardItem = (SFRewardAward)rewardObject;

            rewardTitle = rewardItem.getName();
            rewardImage = rewardItem.getIcon();

            if(rewardItem.getShareMessage()!=null && rewardItem.getShareMessage().length()>0)
                shareMessage = rewardItem.getShareMessage();

            heartKey = rewardItem.getHkey();
            heartValue = rewardItem.getHvalue();

            // The progress drawable must be a LayerDrawable with the background at layer 0 and the
            // progress at layer 1. Both are retinted with SRC_IN on each bind, the progress layer
            // in the brand's primary color.
            LayerDrawable rewardProgressBarDrawable = (LayerDrawable) rewardViewHolder.rewardProgressBar.getProgressDrawable();
            Drawable background = rewardProgressBarDrawable.getDrawable(0);
            Drawable progress = rewardProgressBarDrawable.getDrawable(1);

            background.setColorFilter(Color.parseColor("#D7D7D7"), PorterDuff.Mode.SRC_IN);
            progress.setColorFilter(SFBrand.getPrimaryColor(mContext), PorterDuff.Mode.SRC_IN);

            // Percent arrives as a string: "72.9" parses to 72.9 and the int cast shows 72. A null
            // percent shows 0, and a non-numeric string throws NumberFormatException.
            if(rewardItem.getProgress()!=null) {
                double percent = 0;
                if(rewardItem.getProgress().getPercent() != null) {
                    percent = Double.parseDouble(rewardItem.getProgress().getPercent());
                }
                rewardViewHolder.rewardProgressBar.setProgress((int)percent);
                rewardViewHolder.rewardProgressTextView.setText(rewardItem.getProgress().getText());

                // Both views are made visible again because a recycled row may come from an item
                // that had no progress and hid them.
                rewardViewHolder.rewardProgressBar.setVisibility(View.VISIBLE);
                rewardViewHolder.rewardProgressTextView.setVisibility(View.VISIBLE);
            } else {
                rewardViewHolder.rewardProgressBar.setVisibility(View.GONE);
                rewardViewHolder.rewardProgressTextView.setVisibility(View.GONE);
            }
        } else {
            SFRewardPrize rewardItem = (SFRewardPrize)rewardObject;

            rewardTitle = rewardItem.getTitle();
            rewardImage = rewardItem.getImg();

            if(rewardItem.getShareMessage()!=null && rewardItem.getShareMessage().length()>0)
                shareMessage = rewardItem.getShareMessage();

            heartKey = rewardItem.getHkey();
            heartValue = rewardItem.getHvalue();

            LayerDrawable rewardProgressBarDrawable = (LayerDrawable) rewardViewHolder.rewardProgressBar.getProgressDrawable();
            Drawable background = rewardProgressBarDrawable.getDrawable(0);
            Drawable progress = rewardProgressBarDrawable.getDrawable(1);

            background.setColorFilter(Color.parseColor("#D7D7D7"), PorterDuff.Mode.SRC_IN);
            progress.setColorFilter(SFBrand.getPrimaryColor(mContext), PorterDuff.Mode.SRC_IN);

            if(rewardItem.getProgress()!=null) {
                double percent = 0;
                if(rewardItem.getProgress().getPercent() != null) {
                    percent = Double.parseDouble(rewardItem.getProgress().getPercent());
                }
                rewardViewHolder.rewardProgressBar.setProgress((int)percent);
                rewardViewHolder.rewardProgressTextView.setText(rewardItem.getProgress().getText());

                rewardViewHolder.rewardProgressBar.setVisibility(View.VISIBLE);
                rewardViewHolder.rewardProgressTextView.setVisibility(View.VISIBLE);
            } else {
                rewardViewHolder.rewardProgressBar.setVisibility(View.GONE);
                rewardViewHolder.rewardProgressTextView.setVisibility(View.GONE);
            }
        }

        rewardViewHolder.rewardTitleTextView.setText(rewardTitle);

        // The heart state is looked up by heartValue, the same value the like listener later
        // passes to heartReward.
        boolean hearted = SFApplication.getDataManager().isRewardHearted(heartValue);
        // likeButtonJson is the like entry inside the shared actionBarSetupJson, so this put
        // replaces the hearted flag left by the previous row. It must come before setupActionBar
        // reads the template.
        JSONObject likeButtonJson = actionBarSetupJson.optJSONObject("like");

        try {
            likeButtonJson.put("hearted", hearted);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        rewardViewHolder.actionBarView.setupActionBar(heartKey, heartValue, actionBarSetupJson);
        // Final copies let the anonymous listeners capture this row's values. Each bind installs
        // new listeners, so a recycled row acts on its current item.
        final String finalHValue = heartValue;

        rewardViewHolder.actionBarView.setOnLikeClickListener(new SFCellActionBarListener() {
            @Override
            public void onActionButtonClicked(View v, int position, JSONObject meta) {
                SFApplication.getDataManager().heartReward(finalHValue);
            }
        });

        final String finalShareMessage = shareMessage;
        rewardViewHolder.actionBarView.setOnShareClickListener(new SFCellActionBarListener() {
            @Override
            public void onActionButtonClicked(View v, int position, JSONObject meta) {
                // shareMessage is never null here; with no message it passes an empty string.
                Intent shareIntent = SFUtils.getShareIntent(mContext, "Rewards", finalShareMessage);
                mActivity.startActivity(shareIntent);
            }
        });

        //reward image setup
        if (rewardImage==null || rewardImage.length()<=0 || rewardImage.equalsIgnoreCase("https://app.jalmevia.com/icons/")) {
            RequestOptions options = new RequestOptions();
            options.placeholder(null);
            options.transform(new MultiTransformation(new CenterCrop()));

            Glide.with(mContext).load(R.drawable.bg_reward).apply(options).into(rewardViewHolder.rewardImageView);
            rewardViewHolder.rewardImageView.setBackgroundColor(SFBrand.getPrimaryColor(mContext));
        } else {
            // Remote images are center-cropped, then rounded on all corners with a 10 dp radius,
            // showing background_home_imageview while loading. The transparent background clears
            // the primary color a recycled fallback row may have set.
            RequestOptions options = new RequestOptions();
            options.placeholder(R.drawable.background_home_imageview);
            options.transform(new MultiTransformation(new CenterCrop(), new RoundedCornersTransformation(SFUtils.dp2px(mContext, 10), 0, RoundedCornersTransformation.CornerType.ALL)));

            Glide.with(mContext).load(rewardImage).apply(options).into(rewardViewHolder.rewardImageView);
            rewardViewHolder.rewardImageView.setBackgroundColor(Color.TRANSPARENT);
        }

        return rewardItemView;
    }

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
        // Because getHeaderTextForSection returns null here, the header stays hidden unless a
        // subclass supplies non-empty text, which is shown upper-cased.
        if(headerText!=null && headerText.length()>0) {
            separatorViewHolder.headerTextView.setText(getHeaderTextForSection(section).toUpperCase());
            separatorViewHolder.headerTextView.setVisibility(View.VISIBLE);
        } else {
            separatorViewHolder.headerTextView.setVisibility(View.GONE);
        }
        return separatorItemView;
    }

    public int getRewardType() {
        return mRewardType;
    }

    protected String getHeaderTextForSection(int section) {
        return null;
    }

    @Override
    public long getItemId(int section, int position) {
        // Every item reports id 0.
        return 0;
    }

    @Override
    public int getSectionCount() {
        return 1;
    }

    /**
     * ButterKnife.bind fills these fields through SFRewardsAdapter$RewardViewHolder_ViewBinding,
     * which needs every listed id present in the row layout.
     */
    static class RewardViewHolder {
        @BindView(R.id.rewardImageView)
        ImageView rewardImageView;
        @BindView(R.id.rewardTitleTextView)
        TextView rewardTitleTextView;
        @BindView(R.id.rewardProgressTextView)
        TextView rewardProgressTextView;
        @BindView(R.id.progressBar)
        ProgressBar rewardProgressBar;
        @BindView(R.id.feedTypeImageView)
        SFFeedTypeImageView feedTypeImageView;
        @BindView(R.id.actionBarView)
        SFCellActionBar actionBarView;

        public RewardViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Bound the same way through SFRewardsAdapter$SeparatorViewHolder_ViewBinding; the header
     * layout must contain textSeparator.
     */
    static class SeparatorViewHolder {
        @BindView(R.id.textSeparator) TextView headerTextView;

        public SeparatorViewHolder(View view) { ButterKnife.bind(this, view); }
    }
}
