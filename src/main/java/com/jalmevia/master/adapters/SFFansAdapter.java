/*
 * Supplies one section of fan rows to a sectioned list and marks each captain it finds in a JSON
 * object keyed by user id. getItemView reuses a recycled row through the holder stored in the
 * row's tag. It then binds the name, the captain titles, a background colour and a circle-cropped
 * avatar loaded with Glide. getSectionHeaderView follows the same inflate-or-reuse steps, and it
 * hides the header because getHeaderTextForSection returns null here.
 */
package com.jalmevia.master.adapters;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.jalmevia.master.R;
import com.jalmevia.master.models.SFUser;

import java.util.List;

import org.apache.commons.text.StrBuilder;
import org.json.JSONArray;
import org.json.JSONObject;

public class SFFansAdapter extends SectionedBaseAdapter {

    /**
     * Holds the fans in display order. A null list gives an empty section.
     */
    private List<SFUser> mFans;
    /**
     * Maps a user id to a JSON array of captain titles. When this is null or has no key for a
     * user, that user is drawn as a plain fan.
     */
    private JSONObject mCaptainsObj;

    public SFFansAdapter(Activity activity, List<SFUser> fanItems, JSONObject captainsObj) {
        super(activity);
        mFans = fanItems;
        mCaptainsObj = captainsObj;
    }

    // View Holders
    protected FanViewHolder fanViewHolder;
    protected SeparatorViewHolder separatorViewHolder;

    private View fanItemView = null;
    private View separatorItemView = null;

    private LayoutInflater mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    @Override
    public Object getItem(int section, int position) {
        // The section is ignored because there is only one, so position must be below
        // getCountForSection.
        return mFans.get(position);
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
        return mFans != null ? mFans.size() : 0;
    }

    @Override
    public View getItemView(int section, int position, View convertView, ViewGroup parent) {

        // A non-null convertView is a recycled row. Its holder was stored in its tag when it was
        // first inflated below, so no view lookups are repeated.
        fanItemView = convertView;

        // Set up the viewHolder
        if (fanItemView != null) {
            fanViewHolder = (FanViewHolder) fanItemView.getTag();
        } else {
            fanItemView = mActivity.getLayoutInflater().inflate(R.layout.list_item_fan, parent, false);
            // Building the holder binds its views once, and setTag keeps the holder for later
            // recycles of this row.
            fanViewHolder = new FanViewHolder(fanItemView);
            fanItemView.setTag(fanViewHolder);
        }

        // Get all the details of the fans
        SFUser fanItem = (SFUser) getItem(section, position);
        String fanId = fanItem.getUid();
        String fanName = fanItem.getUsername();
        String fanImagePath = fanItem.getProfilePicSmall();

        // Set up the layout
        fanViewHolder.fanNameTextView.setText(fanName);
        StrBuilder captainBuilder = new StrBuilder("");
        // Is this person a captain? If so, show the crown and the captain titles
        if (mCaptainsObj != null && mCaptainsObj.has(fanId)) {
            JSONArray captains = mCaptainsObj.optJSONArray(fanId);
            // Titles are joined with newlines, and none is added before index 0. For example, an
            // array of "A" and "B" becomes "A\nB", one title per line.
            for (int i = 0; i < captains.length(); i++) {
                if (i != 0 ) {
                    captainBuilder.append("\n");
                }
                captainBuilder.append(captains.optString(i));
            }
            fanViewHolder.crownImageView.setVisibility(View.VISIBLE);
            fanViewHolder.fanCaptainTextView.setVisibility(View.VISIBLE);
            fanViewHolder.fanCaptainTextView.setText(captainBuilder.toString());
            // parseColor turns the hex string into the colour that marks captain rows.
            fanViewHolder.backgroundView.setBackgroundColor(Color.parseColor("#fce268"));
        } else {
            // Both branches set every changed property, because a recycled row may still show the
            // crown, titles or highlight of the fan it held before.
            fanViewHolder.crownImageView.setVisibility(View.GONE);
            fanViewHolder.fanCaptainTextView.setVisibility(View.GONE);
            fanViewHolder.backgroundView.setBackgroundColor(Color.WHITE);
        }
        // With no image path the recycled row's earlier request and image are cleared.
        if (fanImagePath != null && fanImagePath.length() > 0) {
            // The image is cropped to a circle before Glide puts it into the ImageView, and
            // loading into the same view replaces any earlier request on it.
            Glide.with(mContext)
                    .load(fanImagePath)
                    .apply(RequestOptions.circleCropTransform())
                    .into(fanViewHolder.fanImageView);
        } else {
            Glide.with(mContext).clear(fanViewHolder.fanImageView);
        }

        // Return the view
        return fanItemView;
    }

    @Override
    public View getSectionHeaderView(int section, View convertView, ViewGroup parent) {

        // Header views are reused in the same way as rows, with their SeparatorViewHolder kept in
        // the tag.
        separatorItemView = convertView;

        // Set up the viewHolder
        if (separatorItemView != null) {
            separatorViewHolder = (SeparatorViewHolder) separatorItemView.getTag();
        } else {
            separatorItemView = mActivity.getLayoutInflater().inflate(R.layout.list_header_layout, parent, false);
            separatorViewHolder = new SeparatorViewHolder(separatorItemView);
            separatorItemView.setTag(separatorViewHolder);
        }

        // Set up the layout
        String headerText = getHeaderTextForSection(section);
        // Null or empty text hides the TextView, and other text is shown upper-cased. With this
        // class's null result the header stays hidden.
        if (headerText != null && headerText.length() > 0) {
            separatorViewHolder.headerTextView.setText(getHeaderTextForSection(section).toUpperCase());
            separatorViewHolder.headerTextView.setVisibility(View.VISIBLE);
        } else {
            separatorViewHolder.headerTextView.setVisibility(View.GONE);
        }

        // Return the view
        return separatorItemView;
    }

    /**
     * Returns no header text. A subclass can override it to label the section.
     */
    protected String getHeaderTextForSection(int section) {
        return null;
    }

    /**
     * ButterKnife fills the annotated fields by id when the constructor binds the holder to its
     * row view.
     */
    static class FanViewHolder {
        @BindView(R.id.fanImageView) ImageView fanImageView;
        @BindView(R.id.fanNameTextView) TextView fanNameTextView;
        @BindView(R.id.captainTextView) TextView fanCaptainTextView;
        @BindView(R.id.crownImageView) ImageView crownImageView;
        @BindView(R.id.backgroundView) View backgroundView;

        public FanViewHolder(View view) { ButterKnife.bind(this, view); }
    }

    /**
     * Keeps the header TextView so that reused header views skip the lookup.
     */
    static class SeparatorViewHolder {
        @BindView(R.id.textSeparator) TextView headerTextView;

        public SeparatorViewHolder(View view) { ButterKnife.bind(this, view); }
    }
}
