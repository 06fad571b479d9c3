/*
 * Extends ListView to keep the header of the top section drawn over the rows while they scroll.
 * The view registers itself as its own scroll listener and forwards every scroll event to any
 * listener the caller sets. On each scroll it asks the adapter for the section of the first
 * visible row, measures that header off-screen, and works out how far the next section's header
 * pushes it up. dispatchDraw then paints the header on top of the children. The nested click
 * listener turns raw list positions into a section and a position for SectionedBaseAdapter lists.
 */
package com.jalmevia.master.adapters;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * PinnedHeaderListView.java - A list of sections whose current section header stays pinned at the
 * top while its rows scroll, and whose item clicks are reported as section and position.
 */
public class PinnedHeaderListView extends ListView implements AbsListView.OnScrollListener
{
    /**
     * These are what the list needs from its adapter to find section boundaries and build the
     * pinned header; getSectionedAdapter looks for them through any header wrapper.
     */
    public interface PinnedSectionedHeaderAdapter
    {
        int getCount ();

        boolean isSectionHeader (int position);

        int getSectionForPosition (int position);

        View getSectionHeaderView (int section, View convertView, ViewGroup parent);
    }

    /**
     * Set this with setOnItemClickListener and implement the two abstract methods to receive
     * clicks as a section and a position.
     */
    public static abstract class OnItemClickListener implements AdapterView.OnItemClickListener
    {
        @Override
        public void onItemClick (AdapterView<?> adapterView, View view, int rawPosition, long id)
        {
            ListAdapter adapter = (ListAdapter) adapterView.getAdapter ();
            int headerCount = 0;
            // List header views shift every position, so their count is subtracted and the wrapped
            // adapter is used. Example: one header view and raw position 3 give position 2.
            if (adapter instanceof HeaderViewListAdapter)
            {
                headerCount = ((HeaderViewListAdapter) adapter).getHeadersCount ();
                adapter = ((HeaderViewListAdapter) adapter).getWrappedAdapter ();
            }
            // The cast needs a SectionedBaseAdapter, not just any PinnedSectionedHeaderAdapter,
            // because getPositionInSectionForPosition is defined there.
            SectionedBaseAdapter sectionedAdapter = (SectionedBaseAdapter) adapter;
            int position = rawPosition - headerCount;
            // Clicks on list header or footer views fall outside the adapter and are ignored.
            if (position < 0 || position >= sectionedAdapter.getCount ())
            {
                return;
            }
            int section = sectionedAdapter.getSectionForPosition (position);
            if (sectionedAdapter.isSectionHeader (position))
            {
                onSectionClick (adapterView, view, section, id);
            }
            else
            {
                onItemClick (adapterView, view, section, sectionedAdapter.getPositionInSectionForPosition (position), id);
            }
        }

        public abstract void onItemClick (AdapterView<?> adapterView, View view, int section, int position, long id);

        public abstract void onSectionClick (AdapterView<?> adapterView, View view, int section, long id);
    }

    /**
     * Holds the caller's listener, because the list keeps ListView's own listener slot for itself.
     */
    private OnScrollListener mOnScrollListener;

    /**
     * The pinned header is not a child of the list; it is reused as convertView when the section
     * changes.
     */
    private View mCurrentHeader;

    /**
     * -1 means no section is pinned.
     */
    private int mCurrentSection = -1;

    /**
     * A vertical shift of zero or less, applied when the header is drawn.
     */
    private float mHeaderOffset;

    public PinnedHeaderListView (Context context, AttributeSet attrs)
    {
        super (context, attrs);
        // super is called directly because the override below only stores the listener.
        super.setOnScrollListener (this);
    }

    @Override
    public void setOnScrollListener (OnScrollListener listener)
    {
        // The listener is stored rather than passed to ListView, so this view's onScroll keeps
        // running and forwards to it.
        mOnScrollListener = listener;
    }

    private PinnedSectionedHeaderAdapter getSectionedAdapter ()
    {
        ListAdapter adapter = getAdapter ();
        if (adapter instanceof HeaderViewListAdapter)
        {
            adapter = ((HeaderViewListAdapter) adapter).getWrappedAdapter ();
        }
        return (adapter instanceof PinnedSectionedHeaderAdapter) ? (PinnedSectionedHeaderAdapter) adapter : null;
    }

    @Override
    public void onScroll (AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
    {
        if (mOnScrollListener != null)
        {
            mOnScrollListener.onScroll (view, firstVisibleItem, visibleItemCount, totalItemCount);
        }

        PinnedSectionedHeaderAdapter adapter = getSectionedAdapter ();
        // Positions are relative to the adapter, so list header views are subtracted.
        int position = firstVisibleItem - getHeaderViewsCount ();
        // With no sectioned adapter, no rows, or a list header or footer view at the top, nothing
        // is pinned.
        if (adapter == null || visibleItemCount == 0 || position < 0 || position >= adapter.getCount ())
        {
            mCurrentHeader = null;
            mCurrentSection = -1;
            return;
        }

        int section = adapter.getSectionForPosition (position);
        // The header view is rebuilt only when the section changes or none exists, and the old
        // view is passed back for reuse.
        if (section != mCurrentSection || mCurrentHeader == null)
        {
            mCurrentHeader = adapter.getSectionHeaderView (section, mCurrentHeader, this);
            mCurrentSection = section;
            // The list never lays this header out, so it is measured by hand at the list's exact
            // width with free height and placed at the origin.
            int widthSpec = MeasureSpec.makeMeasureSpec (getWidth (), MeasureSpec.EXACTLY);
            int heightSpec = MeasureSpec.makeMeasureSpec (0, MeasureSpec.UNSPECIFIED);
            mCurrentHeader.measure (widthSpec, heightSpec);
            mCurrentHeader.layout (0, 0, mCurrentHeader.getMeasuredWidth (), mCurrentHeader.getMeasuredHeight ());
        }

        // The next section's header pushes the pinned one up as it arrives.
        mHeaderOffset = 0;
        // Example: a header 60 px high and the next header's child top at 40 px give 40 - 60 =
        // -20, so the pinned header is drawn 20 px higher. Child i matches position + i because
        // children start at the first visible row, and only the first following header is checked.
        for (int i = 1; i < visibleItemCount; i++)
        {
            if (position + i < adapter.getCount () && adapter.isSectionHeader (position + i))
            {
                View next = getChildAt (i);
                if (next != null && next.getTop () < mCurrentHeader.getMeasuredHeight ())
                {
                    mHeaderOffset = next.getTop () - mCurrentHeader.getMeasuredHeight ();
                }
                break;
            }
        }
        // Redraws so dispatchDraw paints the header at the new offset.
        invalidate ();
    }

    @Override
    public void onScrollStateChanged (AbsListView view, int scrollState)
    {
        if (mOnScrollListener != null)
        {
            mOnScrollListener.onScrollStateChanged (view, scrollState);
        }
    }

    @Override
    protected void dispatchDraw (Canvas canvas)
    {
        super.dispatchDraw (canvas);
        // The header is drawn after the children so it covers the top rows, and the canvas state
        // is restored so the offset does not carry into later drawing.
        if (mCurrentHeader != null && mCurrentHeader.getVisibility () == VISIBLE)
        {
            int saveCount = canvas.save ();
            canvas.translate (0, mHeaderOffset);
            mCurrentHeader.draw (canvas);
            canvas.restoreToCount (saveCount);
        }
    }
}
