/*
 * Supplies a one-section list of offer rows, each with a title, an expiry line, an optional image
 * and an action bar offering like and share. A single JSON object, parsed once in the constructor
 * from a fixed description of the two actions, is reused for every row. getItemView writes the
 * row's hearted flag into that object before passing it to the action bar, so the write must come
 * before setupActionBar. Like taps record a heart through the application's data manager, and
 * share taps start a share intent from the adapter's activity. Rows and headers are recycled
 * through view tags holding ButterKnife holders.
 */
package com.jalmevia.master.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.orhanobut.logger.Logger;
import com.jalmevia.master.R;
import com.jalmevia.master.SFApplication;
import com.jalmevia.master.models.SFOffer;
import com.jalmevia.master.ui.components.SFCellActionBar;
import com.jalmevia.master.ui.components.SFCellActionBarListener;
import com.jalmevia.master.util.SFUtils;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SFOffersAdapter extends SectionedBaseAdapter {

    protected OfferViewHolder offerViewHolder;
    protected SeparatorViewHolder separatorViewHolder;

    private View offerItemView = null;
    private View separatorItemView = null;

    /**
     * Declares two actions, like and share, both positioned left; parsed once into
     * actionBarSetupJson.
     */
    private String actionsJsonString = "{\"like\":{\"name\":\"like\",\"position\":\"left\"},\"share\":{\"name\":\"share\",\"position\":\"left\"}}";
    /**
     * Parsed once and shared, and written to, by every row bind.
     */
    private JSONObject actionBarSetupJson = null;

    private List<SFOffer> mOffers;
    private LayoutInflater mInflater;

    public SFOffersAdapter(Activity activity, List<SFOffer> offers) {
        super(activity);
        this.mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.mOffers = offers;
        try {
            // The string is a constant, so the parse runs once per adapter. On failure the
            // exception is only printed and the object stays null.
            actionBarSetupJson = new JSONObject(actionsJsonString);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public Object getItem(int section, int position) {
        // With one section, position is the list index; the section is not used.
        return this.mOffers.get(position);
    }

    @Override
    public long getItemId(int section, int position) {
        // Every row has id 0.
        return 0;
    }

    @Override
    public int getSectionCount() {
        // All offers sit in section 0.
        return 1;
    }

    @Override
    public int getCountForSection(int section) {
        // A null offer list counts as zero rows.
        return mOffers != null ? mOffers.size() : 0;
    }

    @Override
    public View getItemView(int section, int position, View convertView, ViewGroup parent) {

        // A non-null convertView is a recycled row whose tag holds its holder.
        offerItemView = convertView;

        if (offerItemView != null) {
            offerViewHolder = (OfferViewHolder) offerItemView.getTag();
        } else {
            // Inflated without attaching; the list view adds the row.
            offerItemView = mActivity.getLayoutInflater().inflate(R.layout.list_item_offer, parent, false);
            offerViewHolder = new OfferViewHolder(offerItemView);
            offerItemView.setTag(offerViewHolder);
        }

        SFOffer offer = (SFOffer) getItem(section, position);

        String offerTitle = offer.getTitle();
        String offerImg = offer.getImg();
        String offerExpiresDate = offer.getExpiresFormatted();
        // Null and empty share messages both end up as "", so the share listener always captures a
        // non-null string.
        String offerShareMessage = "";
        if (offer.getShareMessage() != null && offer.getShareMessage().length() > 0) {
            offerShareMessage = offer.getShareMessage();
        }

        // Logs the offer at debug level on every bind.
        Logger.d(offer);

        // The feed-type area is hidden for every offer row.
        offerViewHolder.feedTypeContainer.setVisibility(View.GONE);
        offerViewHolder.offerTitleTextView.setText(offerTitle);

        String expirationPrefix = "";
        // Only a real date gets the prefix. For example, "Does not expire" stays as it is, while
        // "Jun 1" becomes "Expires on Jun 1". A missing date leaves the line blank.
        if (offerExpiresDate == null) {
            offerExpiresDate = "";
        } else if (!offerExpiresDate.equalsIgnoreCase("Does not expire")) {
            expirationPrefix = "Expires on ";
        }

        offerExpiresDate = expirationPrefix + offerExpiresDate;
        offerViewHolder.offerExpirationTextView.setText(offerExpiresDate);

        if (offerImg != null && offerImg.length() > 0) {
            // Made visible before loading so a recycled row that was hidden before shows its image
            // again.
            offerViewHolder.offerImageView.setVisibility(View.VISIBLE);
            Glide.with(mContext).load(offerImg).into(offerViewHolder.offerImageView);
        } else {
            // Null or empty URLs collapse the image with GONE.
            offerViewHolder.offerImageView.setVisibility(View.GONE);
        }

        // The heart state is looked up by hvalue, the same key the like listener passes to
        // heartOffer.
        boolean previouslyHearted = SFApplication.getDataManager().isOfferHearted(offer.getHvalue());

        // The shared setup JSON carries the like state for the row being bound
        JSONObject likeJson = actionBarSetupJson.optJSONObject("like");
        try {
            // put replaces the previous row's flag; for example, a hearted row followed by an
            // unhearted one leaves false.
            likeJson.put("hearted", previouslyHearted);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Final locals let the listeners keep this row's values after the holder is reused for
        // another offer.
        final String hkey = offer.getHkey();
        final String hvalue = offer.getHvalue();
        final String shareMessage = offerShareMessage;

        // This call must come after the put above, because the bar receives the shared object that
        // now carries this row's hearted flag.
        offerViewHolder.actionBarView.setupActionBar(hkey, hvalue, actionBarSetupJson);
        // A new listener is set on each bind, capturing this row's hvalue.
        offerViewHolder.actionBarView.setOnLikeClickListener(new SFCellActionBarListener() {
            @Override
            public void onActionButtonClicked(View view, int position, JSONObject actionJson) {
                // The heart is recorded under the captured hvalue only.
                SFApplication.getDataManager().heartOffer(hvalue);
            }
        });

        offerViewHolder.actionBarView.setOnShareClickListener(new SFCellActionBarListener() {
            @Override
            public void onActionButtonClicked(View view, int position, JSONObject actionJson) {
                // "Offers" and the captured message go to SFUtils.getShareIntent. An offer without
                // a share message shares "". The intent is started from mActivity.
                Intent shareIntent = SFUtils.getShareIntent(mContext, "Offers", shareMessage);
                mActivity.startActivity(shareIntent);
            }
        });

        return offerItemView;
    }

    @Override
    public View getSectionHeaderView(int section, View convertView, ViewGroup parent) {
        this.separatorItemView = convertView;

        if (separatorItemView != null) {
            separatorViewHolder = (SeparatorViewHolder) separatorItemView.getTag();
        } else {
            separatorItemView = mActivity.getLayoutInflater().inflate(R.layout.list_header_layout, parent, false);
            separatorViewHolder = new SeparatorViewHolder(separatorItemView);
            separatorItemView.setTag(separatorViewHolder);
        }

        String headerText = getHeaderTextForSection(section);
        // getHeaderTextForSection returns null by default, so the header takes the GONE branch.
        // Override text is shown upper-cased.
        if (headerText != null && headerText.length() > 0) {
            separatorViewHolder.headerTextView.setText(getHeaderTextForSection(section).toUpperCase());
            separatorViewHolder.headerTextView.setVisibility(View.VISIBLE);
        } else {
            separatorViewHolder.headerTextView.setVisibility(View.GONE);
        }

        return separatorItemView;
    }

    protected String getHeaderTextForSection(int section) {
        // Subclass hook. Null or "" keeps the header hidden.
        return null;
    }

    /**
     * Row holder. ButterKnife.bind finds the binding class named after this class and fills all
     * five fields.
     */
    static class OfferViewHolder {
        @BindView(R.id.offerImageView)
        ImageView offerImageView;
        @BindView(R.id.offerTitleTextView)
        TextView offerTitleTextView;
        @BindView(R.id.offerExpirationTextView)
        TextView offerExpirationTextView;
        @BindView(R.id.feedTypeContainer)
        View feedTypeContainer;
        @BindView(R.id.actionBarView)
        SFCellActionBar actionBarView;

        public OfferViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Header holder bound to the textSeparator view.
     */
    static class SeparatorViewHolder {
        @BindView(R.id.textSeparator)
        TextView headerTextView;

        public SeparatorViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
