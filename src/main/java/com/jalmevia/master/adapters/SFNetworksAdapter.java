/*
 * Supplies a sectioned list with one section of network rows and a header view for it. Each row
 * shows a name and, when a URL is present, a center-cropped image with rounded corners.
 * getSectionCount, getCountForSection and getItem describe the data, while getItemView and
 * getSectionHeaderView build views. Both view methods reuse convertView and keep a ButterKnife
 * holder in the view's tag, so each view's children are looked up only once. The header stays
 * hidden unless getHeaderTextForSection is overridden to return text.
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
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.jalmevia.master.R;
import com.jalmevia.master.models.SFNetwork;

import java.util.List;

public class SFNetworksAdapter extends SectionedBaseAdapter {

    /**
     * Holder of the most recently bound row. Every getItemView call overwrites it, so it is not
     * tied to any one row.
     */
    protected NetworkViewHolder networkViewHolder;
    protected SeparatorViewHolder separatorViewHolder;
    /**
     * Last row view returned by getItemView, reassigned on each call.
     */
    private View networkItemView = null;
    private View separatorItemView = null;

    /**
     * Networks shown in list order. A null list counts as zero rows.
     */
    private List<SFNetwork> mNetworks;
    private LayoutInflater mInflater;

    public SFNetworksAdapter(Activity activity, List<SFNetwork> networks) {
        super(activity);
        // mContext is set by the base constructor, so this lookup must come after super(activity).
        // Views below are inflated through mActivity's inflater instead.
        this.mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.mNetworks = networks;
    }

    @Override
    public Object getItem(int section, int position) {
        // The section index is not used. With a single section, position indexes the list
        // directly: position 3 gives the fourth network.
        return this.mNetworks.get(position);
    }

    @Override
    public long getItemId(int section, int position) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public int getSectionCount() {
        // Only section 0 exists, so every row position spans the whole list.
        return 1;
    }

    @Override
    public int getCountForSection(int section) {
        return mNetworks != null ? mNetworks.size() : 0;
    }

    @Override
    public View getItemView(int section, int position, View convertView, ViewGroup parent) {

        // A non-null convertView is a recycled row whose tag already holds the holder set when it
        // was first inflated.
        networkItemView = convertView;

        if (networkItemView != null) {
            networkViewHolder = (NetworkViewHolder) networkItemView.getTag();
        } else {
            // attachToRoot is false: parent only supplies layout params, and the list adds the
            // returned view itself.
            networkItemView = mActivity.getLayoutInflater().inflate(R.layout.list_item_network, parent, false);
            networkViewHolder = new NetworkViewHolder(networkItemView);
            networkItemView.setTag(networkViewHolder);
        }

        SFNetwork network = (SFNetwork) getItem(section, position);

        String networkName = network.getName();
        String networkImg = network.getImg();

        networkViewHolder.networkNameTextView.setText(networkName);


        // When there is no image URL, no load is started and the recycled row's earlier request
        // and picture are cleared.
        if (networkImg != null && networkImg.length() > 0) {
            RequestOptions requestOptions = new RequestOptions()
                    .transforms(new CenterCrop(), new RoundedCorners(60));
            Glide.with(mContext).load(networkImg).apply(requestOptions).into(networkViewHolder.networkImageView);
        } else {
            Glide.with(mContext).clear(networkViewHolder.networkImageView);
        }

        return networkItemView;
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
        // The default getHeaderTextForSection returns null, so the header is collapsed with GONE.
        // Text from an override is shown upper-cased, for example "wifi" as "WIFI".
        if (headerText != null && headerText.length() > 0) {
            separatorViewHolder.headerTextView.setText(getHeaderTextForSection(section).toUpperCase());
            separatorViewHolder.headerTextView.setVisibility(View.VISIBLE);
        } else {
            separatorViewHolder.headerTextView.setVisibility(View.GONE);
        }

        return separatorItemView;
    }

    protected String getHeaderTextForSection(int section) {
        return null;
    }

    /**
     * Row holder. ButterKnife.bind locates the binding class named after this class and fills both
     * fields from the row view.
     */
    static class NetworkViewHolder {
        @BindView(R.id.networkImageView)
        ImageView networkImageView;
        @BindView(R.id.networkNameTextView)
        TextView networkNameTextView;

        public NetworkViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Header holder, bound the same way to the textSeparator view.
     */
    static class SeparatorViewHolder {
        @BindView(R.id.textSeparator)
        TextView headerTextView;

        public SeparatorViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
