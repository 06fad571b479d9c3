/*
 * Feeds a sectioned list with one roster row per SFRoster, all in a single section. getItemView
 * recycles each row with its holder stored in the view tag, loads the photo through Glide when
 * there is one, and fills in the card name and short bio. Section headers use the same recycling
 * and stay hidden unless getHeaderTextForSection is overridden to return text.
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
import com.bumptech.glide.request.RequestOptions;
import com.jalmevia.master.R;
import com.jalmevia.master.models.SFRoster;

import java.util.List;

public class SFRostersAdapter extends SectionedBaseAdapter {
    /**
     * Position indexes this list directly; a null list gives zero rows.
     */
    private List<SFRoster> mRosters;
    private View rosterItemView = null;
    private View separatorItemView = null;

    protected RosterViewHolder rosterViewHolder;
    protected SeparatorViewHolder separatorViewHolder;

    private LayoutInflater mInflater = (LayoutInflater) mContext
            .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    public SFRostersAdapter(Activity activity, List<SFRoster> rosters) {
        super(activity);

        this.mRosters = rosters;
    }

    @Override
    public Object getItem(int section, int position) {
        // Section is ignored because the adapter always has one section.
        return this.mRosters.get(position);
    }

    @Override
    public int getCountForSection(int section) {
        return mRosters!=null ? this.mRosters.size() : 0;
    }

    @Override
    public View getItemView(int section, int position, View convertView, ViewGroup parent) {

        String rosterImage;

        // A recycled row reuses the RosterViewHolder stored in its tag; a new row is inflated and
        // tagged so later reuse skips the lookups.
        rosterItemView = convertView;
        if (rosterItemView != null) {
            rosterViewHolder = (RosterViewHolder)rosterItemView.getTag();
        } else {
            rosterItemView = mActivity.getLayoutInflater().inflate(R.layout.list_item_roster, parent, false);
            rosterViewHolder = new RosterViewHolder(rosterItemView);
            rosterItemView.setTag(rosterViewHolder);
        }

        SFRoster rosterItem = (SFRoster)this.getItem(section, position);

        rosterImage = rosterItem.getPhoto();
        // A null or empty photo hides the image view; otherwise the image is loaded with fitCenter
        // scaling.
        if(rosterImage!=null && rosterImage.length()>0) {
            // a recycled row may have had its image hidden
            rosterViewHolder.rosterImageView.setVisibility(View.VISIBLE);
            Glide.with(mContext).load(rosterImage).apply(RequestOptions.fitCenterTransform()).into(rosterViewHolder.rosterImageView);
        } else {
            rosterViewHolder.rosterImageView.setVisibility(View.GONE);
        }
        // Title and description are set on every bind, so a recycled row never keeps the previous
        // roster's text.
        rosterViewHolder.rosterTitleTextView.setText(rosterItem.getCardName());
        rosterViewHolder.rosterDescriptionTextView.setText(rosterItem.getShortBio());

        return rosterItemView;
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

        // Null or empty header text hides the header; other text is shown upper-cased, e.g.
        // "coaches" becomes "COACHES".
        String headerText = getHeaderTextForSection(section);
        if(headerText!=null && headerText.length()>0) {
            separatorViewHolder.headerTextView.setText(getHeaderTextForSection(section).toUpperCase());
            separatorViewHolder.headerTextView.setVisibility(View.VISIBLE);
        } else {
            separatorViewHolder.headerTextView.setVisibility(View.GONE);
        }
        return separatorItemView;
    }

    /**
     * Returns null here, so headers stay hidden unless a subclass overrides this method.
     */
    protected String getHeaderTextForSection(int section) {
        return null;
    }

    @Override
    public long getItemId(int section, int position) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public int getSectionCount() {
        return 1;
    }

    /**
     * ButterKnife.bind fills these fields through SFRostersAdapter$RosterViewHolder_ViewBinding,
     * so all three ids must exist in list_item_roster.
     */
    static class RosterViewHolder {
        @BindView(R.id.rosterImageView)
        ImageView rosterImageView;
        @BindView(R.id.rosterTitleTextView)
        TextView rosterTitleTextView;
        @BindView(R.id.rosterDescriptionTextView)
        TextView rosterDescriptionTextView;

        public RosterViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    static class SeparatorViewHolder {
        @BindView(R.id.textSeparator) TextView headerTextView;

        public SeparatorViewHolder(View view) { ButterKnife.bind(this, view); }
    }
}
