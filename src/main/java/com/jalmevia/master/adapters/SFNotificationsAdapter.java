/*
 * Supplies a one-section list of notification rows, each showing a message, a formatted date and,
 * when a URL is present, a center-cropped image. Row and header views are reused through
 * convertView, with a ButterKnife holder kept in each view's tag. The adapter's holder and view
 * fields are reassigned on every bind and refer only to the last row or header built. The header
 * is hidden unless a subclass returns text from getHeaderTextForSection.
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
import com.jalmevia.master.models.SFNotification;

import java.util.List;

public class SFNotificationsAdapter extends SectionedBaseAdapter {

    /**
     * Holder of the row bound last, overwritten by each getItemView call.
     */
    protected NotificationViewHolder notificationViewHolder;
    protected SeparatorViewHolder separatorViewHolder;

    /**
     * Last row view returned, reassigned per call.
     */
    private View notificationItemView = null;
    private View separatorItemView = null;

    /**
     * Notifications in display order. Null is reported as zero rows.
     */
    private List<SFNotification> mNotifications;
    private LayoutInflater mInflater;

    public SFNotificationsAdapter(Activity activity, List<SFNotification> notifications) {
        super(activity);
        // mContext comes from the base constructor, so this must run after super(activity).
        this.mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.mNotifications = notifications;
    }

    @Override
    public Object getItem(int section, int position) {
        // The section is not used: with one section, position is the list index, so position 0 is
        // the first notification.
        return this.mNotifications.get(position);
    }

    @Override
    public long getItemId(int section, int position) {
        // All rows share id 0.
        return 0;
    }

    @Override
    public int getSectionCount() {
        // A single section holds every notification.
        return 1;
    }

    @Override
    public int getCountForSection(int section) {
        // A null list yields zero rows instead of throwing.
        return mNotifications != null ? mNotifications.size() : 0;
    }

    @Override
    public View getItemView(int section, int position, View convertView, ViewGroup parent) {

        // A recycled row arrives as convertView with its holder already in the tag.
        notificationItemView = convertView;

        if (notificationItemView != null) {
            notificationViewHolder = (NotificationViewHolder) notificationItemView.getTag();
        } else {
            // Inflated without attaching, since the list view adds the row itself.
            notificationItemView = mActivity.getLayoutInflater().inflate(R.layout.list_item_notification, parent, false);
            notificationViewHolder = new NotificationViewHolder(notificationItemView);
            notificationItemView.setTag(notificationViewHolder);
        }

        SFNotification notification = (SFNotification) getItem(section, position);

        String notificationContent = notification.getMessage();
        // The date text is whatever getTxFormatted returns; no prefix is added here.
        String notificationTxDate = notification.getTxFormatted();
        String notificationImg = notification.getFullMessageImage();

        if (notificationImg != null && notificationImg.length() > 0) {
           // The image is center-cropped to fill the view, then shown.
           Glide.with(mContext).load(notificationImg).apply(RequestOptions.centerCropTransform()).into(notificationViewHolder.notificationImageView);
            notificationViewHolder.notificationImageView.setVisibility(View.VISIBLE);
        } else {
            // Null or empty URLs, for example "", collapse the image view with GONE so the text
            // uses its space.
            notificationViewHolder.notificationImageView.setVisibility(View.GONE);
        }

        notificationViewHolder.notificationContentTextView.setText(notificationContent);
        notificationViewHolder.notificationDateTextView.setText(notificationTxDate);

        return notificationItemView;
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
        // The default null header text takes the GONE branch. Override text is upper-cased before
        // display.
        if (headerText != null && headerText.length() > 0) {
            separatorViewHolder.headerTextView.setText(getHeaderTextForSection(section).toUpperCase());
            separatorViewHolder.headerTextView.setVisibility(View.VISIBLE);
        } else {
            separatorViewHolder.headerTextView.setVisibility(View.GONE);
        }

        return separatorItemView;
    }

    /**
     * Subclass hook. Returning null or "" keeps the section header hidden.
     */
    protected String getHeaderTextForSection(int section) {
        return null;
    }

    /**
     * Row holder. ButterKnife.bind finds the binding class named after this class and fills all
     * three fields.
     */
    static class NotificationViewHolder {
        @BindView(R.id.notificationImageView)
        ImageView notificationImageView;
        @BindView(R.id.notificationContentTextView)
        TextView notificationContentTextView;
        @BindView(R.id.notificationDateTextView)
        TextView notificationDateTextView;

        public NotificationViewHolder(View view) {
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
