/*
 * Lists contacts by full name in a single section with a hidden header. getItemView reuses a row
 * through the ContactViewHolder held in its tag and sets only the name text. getSectionHeaderView
 * does the same for the header and hides its TextView when getHeaderTextForSection gives null or
 * empty text.
 */
package com.jalmevia.master.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalmevia.master.R;
import com.jalmevia.master.models.SFContact;

import java.util.List;

public class SFInviteFriendsAdapter extends SectionedBaseAdapter {

    /**
     * Holds the contacts in display order. A null list counts as an empty section.
     */
    private List<SFContact> mContacts;

    public SFInviteFriendsAdapter(Activity activity, List<SFContact> contactItems) {
        super(activity);
        mContacts = contactItems;
    }

    // View Holders
    protected ContactViewHolder contactViewHolder;
    protected SeparatorViewHolder separatorViewHolder;

    private View contactItemView = null;
    private View separatorItemView = null;

    private LayoutInflater mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    @Override
    public Object getItem(int section, int position) {
        // The section is ignored because there is only one, so position must lie below
        // getCountForSection.
        return mContacts.get(position);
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
        return mContacts != null ? mContacts.size() : 0;
    }

    @Override
    public View getItemView(int section, int position, View convertView, ViewGroup parent) {

        contactItemView = convertView;

        // Set up the viewHolder
        if (contactItemView != null) {
            // A recycled row already holds its ContactViewHolder in the tag, so its TextView is
            // not looked up again.
            contactViewHolder = (ContactViewHolder) contactItemView.getTag();
        } else {
            contactItemView = mActivity.getLayoutInflater().inflate(R.layout.list_item_invite_friend, parent, false);
            contactViewHolder = new ContactViewHolder(contactItemView);
            contactItemView.setTag(contactViewHolder);
        }

        // Get all the details of the contact
        SFContact contactItem = (SFContact) getItem(section, position);
        // The name is set on every call, so a recycled row never keeps the previous contact's
        // name.
        String fullName = contactItem.getFullName();

        // Set up the layout
        contactViewHolder.listContentTextView.setText(fullName);


        // Return the view
        return contactItemView;
    }

    @Override
    public View getSectionHeaderView(int section, View convertView, ViewGroup parent) {

        separatorItemView = convertView;

        // Set up the viewHolder
        if (separatorItemView != null) {
            separatorViewHolder = (SeparatorViewHolder) separatorItemView.getTag();
        } else {
            // Headers inflate the shared header layout and keep their holder in the tag, the same
            // as rows.
            separatorItemView = mActivity.getLayoutInflater().inflate(R.layout.list_header_layout, parent, false);
            separatorViewHolder = new SeparatorViewHolder(separatorItemView);
            separatorItemView.setTag(separatorViewHolder);
        }

        // Set up the layout
        String headerText = getHeaderTextForSection(section);
        // Non-empty text is shown upper-cased, so "Friends" becomes "FRIENDS". Null or empty text
        // hides the TextView.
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
     * Returns null, which leaves the header hidden. A subclass can override it to give the section
     * a title.
     */
    protected String getHeaderTextForSection(int section) {
        return null;
    }

    /**
     * Holds the header TextView, which ButterKnife binds by id when the holder is built.
     */
    static class SeparatorViewHolder {
        @BindView(R.id.textSeparator) TextView headerTextView;

        public SeparatorViewHolder(View view) { ButterKnife.bind(this, view); }
    }

    /**
     * Holds the name TextView of a contact row, which is bound once when the row is first
     * inflated.
     */
    static class ContactViewHolder {
        @BindView(R.id.listContentTextView) TextView listContentTextView;

        public ContactViewHolder(View view) { ButterKnife.bind(this, view); }
    }
}
