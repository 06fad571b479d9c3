/*
 * Subclasses describe their sections and items, and the final BaseAdapter methods here map a flat
 * position by walking the sections from the start on each call. Example for section sizes 2, 0 and
 * 3: positions 0, 3 and 4 are headers, 1 and 2 are items 0 and 1 of section 0, 5 to 7 are items 0
 * to 2 of section 2, and the count is 8.
 */
package com.jalmevia.master.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

/**
 * SectionedBaseAdapter.java - Base of the sectioned lists shown in a PinnedHeaderListView. Each
 * section is one header row followed by its items; the list positions are mapped to a section and
 * a position inside it.
 */
public abstract class SectionedBaseAdapter extends BaseAdapter implements PinnedHeaderListView.PinnedSectionedHeaderAdapter
{
    /**
     * Headers take view type 0 and item types are shifted up by one, so a subclass type t becomes
     * t + 1.
     */
    private static final int HEADER_VIEW_TYPE = 0;

    protected Context mContext;

    protected Activity mActivity;

    public SectionedBaseAdapter (Activity activity)
    {
        mActivity = activity;
        mContext = activity;
    }

    public abstract Object getItem (int section, int position);

    public abstract long getItemId (int section, int position);

    public abstract int getSectionCount ();

    public abstract int getCountForSection (int section);

    public abstract View getItemView (int section, int position, View convertView, ViewGroup parent);

    public abstract View getSectionHeaderView (int section, View convertView, ViewGroup parent);

    /**
     * Has to stay below getItemViewTypeCount, or the shifted type goes past getViewTypeCount.
     */
    public int getItemViewType (int section, int position)
    {
        return 0;
    }

    public int getItemViewTypeCount ()
    {
        return 1;
    }

    @Override
    public final int getCount ()
    {
        int count = 0;
        // Each section adds its items plus one header row, so an empty section still takes one
        // position.
        for (int i = 0; i < getSectionCount (); i++)
        {
            count += getCountForSection (i) + 1;
        }
        return count;
    }

    @Override
    public final Object getItem (int position)
    {
        // Header rows have no item and return null.
        return isSectionHeader (position) ? null : getItem (getSectionForPosition (position), getPositionInSectionForPosition (position));
    }

    @Override
    public final long getItemId (int position)
    {
        return isSectionHeader (position) ? 0 : getItemId (getSectionForPosition (position), getPositionInSectionForPosition (position));
    }

    @Override
    public final View getView (int position, View convertView, ViewGroup parent)
    {
        if (isSectionHeader (position))
        {
            return getSectionHeaderView (getSectionForPosition (position), convertView, parent);
        }
        return getItemView (getSectionForPosition (position), getPositionInSectionForPosition (position), convertView, parent);
    }

    @Override
    public final int getItemViewType (int position)
    {
        if (isSectionHeader (position))
        {
            return HEADER_VIEW_TYPE;
        }
        return HEADER_VIEW_TYPE + 1 + getItemViewType (getSectionForPosition (position), getPositionInSectionForPosition (position));
    }

    @Override
    public final int getViewTypeCount ()
    {
        return 1 + getItemViewTypeCount ();
    }

    @Override
    public boolean isSectionHeader (int position)
    {
        // The walk stops early once it has passed the position; a position beyond the last section
        // is not a header.
        int start = 0;
        for (int i = 0; i < getSectionCount (); i++)
        {
            if (position == start)
            {
                return true;
            }
            if (position < start)
            {
                return false;
            }
            start += getCountForSection (i) + 1;
        }
        return false;
    }

    @Override
    public int getSectionForPosition (int position)
    {
        int start = 0;
        for (int i = 0; i < getSectionCount (); i++)
        {
            int end = start + getCountForSection (i) + 1;
            if (position >= start && position < end)
            {
                return i;
            }
            start = end;
        }
        // A position past the end maps to section 0.
        return 0;
    }

    public int getPositionInSectionForPosition (int position)
    {
        int start = 0;
        for (int i = 0; i < getSectionCount (); i++)
        {
            int end = start + getCountForSection (i) + 1;
            if (position >= start && position < end)
            {
                // A header position gives -1 here, which is why callers ask isSectionHeader first.
                // Example in the layout above: position 6 has start 4, so 6 - 4 - 1 = 1.
                return position - start - 1;
            }
            start = end;
        }
        return 0;
    }
}
