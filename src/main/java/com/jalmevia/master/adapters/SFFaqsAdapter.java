/*
 * Shows FAQ entries as one section of expandable rows. Every row shows its question, but shows its
 * answer only while its position is in a list of opened positions. faqListItemClicked toggles a
 * position in that list and asks for a redraw, and getItemView reads the list to show or hide each
 * answer. Rows and the hidden section header reuse their views through holders kept in each view's
 * tag.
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
import com.jalmevia.master.models.SFFaq;

import java.util.ArrayList;
import java.util.List;

public class SFFaqsAdapter extends SectionedBaseAdapter {

    private List<SFFaq> mFaqItems;
    /**
     * Holds the positions whose answers are expanded. Each position appears at most once, because
     * a click either removes it or adds it.
     */
    private ArrayList<Integer> mOpenedListItems;

    public SFFaqsAdapter(Activity activity, List<SFFaq> faqItems) {
        super(activity);
        mFaqItems = faqItems;
        mOpenedListItems = new ArrayList<>();
    }

    // View Holders
    protected FaqViewHolder faqViewHolder;
    protected SeparatorViewHolder separatorViewHolder;

    private View faqItemView = null;
    private View separatorItemView = null;

    private LayoutInflater mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    @Override
    public Object getItem(int section, int position) {
        // Only position is used, since everything sits in one section.
        return mFaqItems.get(position);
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
        return mFaqItems != null ? mFaqItems.size() : 0;
    }

    @Override
    public View getItemView(int section, int position, View convertView, ViewGroup parent) {

        faqItemView = convertView;

        // Set up the viewHolder
        if (faqItemView != null) {
            // A recycled row carries the holder set in its tag when it was inflated, so its views
            // are not looked up again.
            faqViewHolder = (FaqViewHolder) faqItemView.getTag();
        } else {
            faqItemView = mActivity.getLayoutInflater().inflate(R.layout.list_item_faq, parent, false);
            faqViewHolder = new FaqViewHolder(faqItemView);
            faqItemView.setTag(faqViewHolder);
        }

        // Get all the details of the faq
        SFFaq faqItem = (SFFaq) getItem(section, position);

        // Set up the layout
        faqViewHolder.faqHeaderTextView.setText(faqItem.getQuestion());
        // Both texts are rebound on every call because a recycled row may still hold another
        // entry's question and answer. Only visibility depends on the opened state.
        faqViewHolder.faqContentTextView.setText(faqItem.getAnswerText());

        // Is this item visible or hidden?
        if (mOpenedListItems.contains(position)) {
            faqViewHolder.faqContentTextView.setVisibility(View.VISIBLE);
        } else {
            // Hiding the answer here is needed, because a recycled row may still show an answer it
            // opened for another position.
            faqViewHolder.faqContentTextView.setVisibility(View.GONE);
        }

        // Return the view
        return faqItemView;
    }

    /**
     * Example: with an empty list, clicking position 3 adds 3. Clicking 3 again finds it at index
     * 0 and removes that index, which closes the answer. Removal uses the index from indexOf, and
     * the section argument is not used.
     */
    public void faqListItemClicked(int section, int position) {
        if (mOpenedListItems.contains(position)) {
            int listIndex = mOpenedListItems.indexOf(position);
            mOpenedListItems.remove(listIndex);
        } else {
            mOpenedListItems.add(position);
        }
        // This makes the list call getItemView again, so the new open state reaches the rows on
        // screen.
        notifyDataSetChanged();
    }

    @Override
    public View getSectionHeaderView(int section, View convertView, ViewGroup parent) {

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
        // Null or empty text hides the header, and other text is shown upper-cased. Here the null
        // result keeps it hidden.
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
     * Returns no title for the section. A subclass may override it to show one.
     */
    protected String getHeaderTextForSection(int section) {
        return null;
    }

    /**
     * ButterKnife fills both TextViews by id when the holder is built for a new row.
     */
    static class FaqViewHolder {
        @BindView(R.id.faqHeaderTextView) TextView faqHeaderTextView;
        @BindView(R.id.faqContentTextView) TextView faqContentTextView;

        public FaqViewHolder(View view) { ButterKnife.bind(this, view); }
    }

    static class SeparatorViewHolder {
        @BindView(R.id.textSeparator) TextView headerTextView;

        public SeparatorViewHolder(View view) { ButterKnife.bind(this, view); }
    }
}
