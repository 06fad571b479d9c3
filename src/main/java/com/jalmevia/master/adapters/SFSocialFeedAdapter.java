/*
 * Renders a social feed as a sectioned list with one section, whose rows are the posts in the
 * supplied list, plus a header view for that section. getItemView recycles a row through the
 * SocialFeedViewHolder kept in the view's tag. It then fills the row's name, handle, post time,
 * text, network icon, avatar and post image from one SFSocial, hiding an empty name or handle and
 * an absent post image. getSectionHeaderView recycles and fills the header the same way, using the
 * text from getHeaderTextForSection.
 */
package com.jalmevia.master.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;
import com.jalmevia.master.R;
import com.jalmevia.master.models.SFSocial;
import com.jalmevia.master.util.SFUtils;

import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

/**
 * [SocialFeedAdapter]: Adapter class for the Social Feed
 */
public class SFSocialFeedAdapter extends SectionedBaseAdapter {

    /**
     * These four fields are reassigned on every getItemView or getSectionHeaderView call. They
     * describe only the row or header being built in that call, so they must not be read
     * afterwards as belonging to a particular position.
     */
    private View socialFeedItemView = null;
    private View separatorItemView = null;
    protected SeparatorViewHolder separatorViewHolder;
    protected SocialFeedViewHolder socialFeedViewHolder;
    private LayoutInflater mInflater;
    /**
     * The list is kept by reference, and a null list gives a count of zero in getCountForSection.
     */
    private List<SFSocial> mSocialFeedItems;

    public SFSocialFeedAdapter(Activity activity, List<SFSocial> socialFeed) {
        super(activity);
        mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mSocialFeedItems = socialFeed;
    }

    @Override
    public Object getItem(int section, int position) {
        // The section argument is ignored: with a single section the position indexes the list
        // directly, so position 3 returns the fourth post.
        return mSocialFeedItems.get(position);
    }

    @Override
    public long getItemId(int section, int position) {
        return 0;
    }

    @Override
    public int getSectionCount() {
        return 1;
    }

    @Override
    public int getCountForSection(int section) {
        int count = 0;

        if (mSocialFeedItems != null) {
            count = mSocialFeedItems.size();
        }

        return count;
    }

    @Override
    public View getItemView(int section, int position, View convertView, ViewGroup parent) {

        socialFeedItemView = convertView;

        // A non-null convertView is a recycled row that already carries its holder in the tag set
        // below, so its views are reused without a new inflate or bind.
        if (socialFeedItemView != null) socialFeedViewHolder = (SocialFeedViewHolder) socialFeedItemView.getTag();
        else {

            LayoutInflater li = mActivity.getLayoutInflater();
            socialFeedItemView = li.inflate(R.layout.list_item_social_feed, parent, false);
            socialFeedViewHolder = new SocialFeedViewHolder(socialFeedItemView);
            // Storing the holder in the tag is what lets the recycled branch above cast getTag
            // back to SocialFeedViewHolder.
            socialFeedItemView.setTag(socialFeedViewHolder);
        }

        SFSocial social = (SFSocial) getItem(section, position);
        String socialName = social.getUserName();
        String socialUserName = social.getUser();
        String socialContent = social.getText();
        String socialNetwork = social.getSocialNetwork();
        String socialPostImageUrl = social.getMediaUrl();
        String socialUserImageUrl = social.getUserImg();
        // The post's tx value is turned into display text by SFUtils, with the date pattern passed
        // alongside it.
        String dateCreated = SFUtils.getTimeAgoSimple(social.getTx(), "yyyy-MM-dd HH:mm:ss");

            //set SFSocial name
        if (socialName != null && socialName.length() > 0) {
            socialFeedViewHolder.socialNameTextView.setText(socialName);
            socialFeedViewHolder.socialNameTextView.setVisibility(View.VISIBLE);
        } else {
            socialFeedViewHolder.socialNameTextView.setVisibility(View.GONE);
        }

        //set SFSocial username
        if (socialUserName != null && socialUserName.length() > 0) {
            // The handle is shown with a leading @, so user "abc" appears as @abc.
            socialFeedViewHolder.socialUserNameTextView.setText("@" + socialUserName);
            socialFeedViewHolder.socialUserNameTextView.setVisibility(View.VISIBLE);
        } else {
            socialFeedViewHolder.socialUserNameTextView.setVisibility(View.GONE);
        }

        //set Date Posted
        socialFeedViewHolder.socialPostTimeTextView.setText(dateCreated);

        //set SFSocial content
        socialFeedViewHolder.socialContentTextView.setText(socialContent);

        // Network names are matched ignoring case, so "Twitter" and "TWITTER" both pick the
        // Twitter icon.
        if (socialNetwork.equalsIgnoreCase("twitter")) {
            socialFeedViewHolder.socialIconImageView.setBackgroundResource(R.drawable.ic_twitter);
        } else if (socialNetwork.equalsIgnoreCase("facebook")) {
            socialFeedViewHolder.socialIconImageView.setBackgroundResource(R.drawable.ic_facebook);
        } else if (socialNetwork.equalsIgnoreCase("instagram")) {
            socialFeedViewHolder.socialIconImageView.setBackgroundResource(R.drawable.ic_instagram);
        } else if (socialNetwork.equalsIgnoreCase("youtube")) {
            socialFeedViewHolder.socialIconImageView.setBackgroundResource(R.drawable.ic_youtube);
        }

        // set SFSocial user profile Image
        if (socialUserImageUrl != null && socialUserImageUrl.length() > 0) {
            // With no profile image URL nothing is loaded, and the recycled row's earlier avatar
            // is cleared.
            Glide.with(mContext).load(socialUserImageUrl).apply(RequestOptions.circleCropTransform()).into(socialFeedViewHolder.socialUserImageView);
        } else {
            Glide.with(mContext).clear(socialFeedViewHolder.socialUserImageView);
        }

        // set SFSocial photo if it exist
        if (socialPostImageUrl != null && socialPostImageUrl.length() > 0) {
            RequestOptions requestOptions = new RequestOptions();
            // Center crop runs first and the rounded corners second. The 10 dp radius, converted
            // to pixels by SFUtils.dp2px, is applied with zero margin to all four corners of the
            // already cropped image.
            requestOptions.transform(new MultiTransformation(new CenterCrop(), new RoundedCornersTransformation(SFUtils.dp2px(mContext, 10), 0, RoundedCornersTransformation.CornerType.ALL)));
            Glide.with(mContext).load(socialPostImageUrl).apply(requestOptions).into(socialFeedViewHolder.socialPostImageView);
            socialFeedViewHolder.socialPostImageView.setVisibility(View.VISIBLE);
        } else {
            // Hiding the image view when there is no URL keeps a recycled row from reserving space
            // for a picture.
            socialFeedViewHolder.socialPostImageView.setVisibility(View.GONE);
        }

        return socialFeedItemView;
    }

    @Override
    public View getSectionHeaderView(int section, View convertView, ViewGroup parent) {
        separatorItemView = convertView;
        if (separatorItemView != null)
            separatorViewHolder = (SeparatorViewHolder) separatorItemView.getTag();
        else {
            LayoutInflater li = mActivity.getLayoutInflater();
            separatorItemView = li.inflate(R.layout.list_header_layout, parent, false);
            separatorViewHolder = new SeparatorViewHolder(separatorItemView);
            separatorItemView.setTag(separatorViewHolder);
        }

        // The header text is fetched up to three times, so any override must return the same value
        // on each call. The shown text is upper-cased, so "today" displays as TODAY.
        if (getHeaderTextForSection(section) != null && getHeaderTextForSection(section).length() > 0) {
            separatorViewHolder.headerTextView.setText(getHeaderTextForSection(section).toUpperCase());
            separatorViewHolder.headerTextView.setVisibility(View.VISIBLE);
        } else {
            separatorViewHolder.headerTextView.setVisibility(View.GONE);
        }

        return separatorItemView;
    }

    protected String getHeaderTextForSection(int section) {
        // Returning null here hides the header in getSectionHeaderView, and a subclass can
        // override this method to show section titles.
        return null;

    }

    static class SocialFeedViewHolder {
        /**
         * These annotated fields stay package-visible because the generated binding class assigns
         * them directly when ButterKnife.bind runs in the constructor.
         */
        @BindView(R.id.socialUserImageView) ImageView socialUserImageView;
        @BindView(R.id.socialIconImageView) ImageView socialIconImageView;
        @BindView(R.id.socialNameTextView) TextView socialNameTextView;
        @BindView(R.id.socialUserNameTextView) TextView socialUserNameTextView;
        @BindView(R.id.socialPostTimeTextView) TextView socialPostTimeTextView;
        @BindView(R.id.socialContentTextView) TextView socialContentTextView;
        @BindView(R.id.socialPostImageView) ImageView socialPostImageView;

        public SocialFeedViewHolder(View view) {
            ButterKnife.bind(this,view);
        }

    }

    static class SeparatorViewHolder {
        @BindView(R.id.textSeparator) TextView headerTextView;
        public SeparatorViewHolder(View view) {
            ButterKnife.bind(this,view);
        }

    }

}
