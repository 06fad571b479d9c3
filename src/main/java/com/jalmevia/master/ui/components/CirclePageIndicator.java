/*
 * Draws one outlined circle for each page of the attached pager's adapter, then one filled circle
 * at a position driven by the pager's callbacks. setViewPager hooks this view into the pager as
 * its page-change listener and seeds the page fields from the pager's current item. onPageScrolled
 * and onPageSelected update those fields and redraw, then pass the same call on to mListener.
 * onDraw reads the page count from the adapter on every draw, so nothing is drawn until a pager
 * with an adapter is attached, and a change in page count shows on the next redraw.
 */
package com.jalmevia.master.ui.components;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * A row of circles under a ViewPager, one per page, the current page's circle filled. Page
 * changes of the pager are passed on to the listener set with setOnPageChangeListener.
 */
public class CirclePageIndicator extends View implements ViewPager.OnPageChangeListener
{
    private final Paint mPaintPageFill = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mPaintStroke = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mPaintFill = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Radius in pixels, fixed at construction as 4 dp. For example, at density 2 this is 8 px.
     */
    private final float mRadius;
    private ViewPager mViewPager;
    private ViewPager.OnPageChangeListener mListener;
    /**
     * Index of the left-hand page during a scroll, as reported by onPageScrolled, or the selected
     * page.
     */
    private int mCurrentPage;
    /**
     * Changes only on selection or when a pager is attached, so with snap on the fill does not
     * move during a swipe.
     */
    private int mSnapPage;
    /**
     * Fraction of the way from mCurrentPage toward the next page, from 0 up to but not including
     * 1.
     */
    private float mPageOffset;
    private boolean mCentered;
    private boolean mSnap;

    public CirclePageIndicator(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        mRadius = 4 * getResources().getDisplayMetrics().density;
        mPaintPageFill.setStyle(Paint.Style.FILL);
        mPaintStroke.setStyle(Paint.Style.STROKE);
        // The outline is 1 dp wide.
        mPaintStroke.setStrokeWidth(getResources().getDisplayMetrics().density);
        mPaintFill.setStyle(Paint.Style.FILL);
    }

    public void setFillColor(int fillColor)
    {
        mPaintFill.setColor(fillColor);
        invalidate();
    }

    public void setPageColor(int pageColor)
    {
        mPaintPageFill.setColor(pageColor);
        invalidate();
    }

    public void setStrokeColor(int strokeColor)
    {
        mPaintStroke.setColor(strokeColor);
        invalidate();
    }

    public void setCentered(boolean centered)
    {
        mCentered = centered;
        invalidate();
    }

    /** With snap the filled circle jumps to a page once it is selected instead of following the swipe. */
    public void setSnap(boolean snap)
    {
        mSnap = snap;
        invalidate();
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener)
    {
        mListener = listener;
    }

    public void setViewPager(ViewPager viewPager)
    {
        if (mViewPager != null)
        {
            mViewPager.removeOnPageChangeListener(this);
        }
        mViewPager = viewPager;
        // viewPager must not be null. The previous pager is unhooked first so it no longer moves
        // this indicator.
        mViewPager.addOnPageChangeListener(this);
        // Seeding from the pager's current item puts the fill in the right place before any scroll
        // is reported.
        mCurrentPage = mViewPager.getCurrentItem();
        mSnapPage = mCurrentPage;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        // The height is the diameter, plus one stroke width above and below, plus the vertical
        // padding, plus 1 px. Example at density 2: 16 + 2·2 + padding + 1 = 21 + padding.
        // resolveSize lets the parent's spec cap or override this value, and the width simply
        // takes the spec's size.
        int height = (int) (2 * mRadius + 2 * mPaintStroke.getStrokeWidth()) + getPaddingTop() + getPaddingBottom() + 1;
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas)
    {
        super.onDraw(canvas);
        if (mViewPager == null || mViewPager.getAdapter() == null)
        {
            return;
        }
        int count = mViewPager.getAdapter().getCount();
        if (count == 0)
        {
            return;
        }

        // Circle centres are three radii apart, which leaves a gap of one radius between
        // neighbouring circles.
        float distance = 3 * mRadius;
        float left = getPaddingLeft() + mRadius;
        if (mCentered)
        {
            // Centres the row of centres in the view. Example: width 300, 4 pages, radius 8 gives
            // distance 24 and left = (300 − 72) / 2 = 114, so the centres fall at 114, 138, 162
            // and 186, around 150.
            left = (getWidth() - (count - 1) * distance) / 2f;
        }
        float y = getPaddingTop() + mRadius + mPaintStroke.getStrokeWidth();

        for (int i = 0; i < count; i++)
        {
            float x = left + i * distance;
            canvas.drawCircle(x, y, mRadius, mPaintPageFill);
            // The outline is drawn after the fill so it stays on top of it.
            canvas.drawCircle(x, y, mRadius, mPaintStroke);
        }

        // This parses as mSnap ? mSnapPage : (mCurrentPage + mPageOffset). Example: halfway from
        // page 1 to page 2 gives 1.5, so the fill sits midway between those circles. It is drawn
        // last, over the page circles.
        float position = mSnap ? mSnapPage : mCurrentPage + mPageOffset;
        canvas.drawCircle(left + position * distance, y, mRadius, mPaintFill);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
    {
        mCurrentPage = position;
        mPageOffset = positionOffset;
        invalidate();
        if (mListener != null)
        {
            mListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageSelected(int position)
    {
        mCurrentPage = position;
        mSnapPage = position;
        invalidate();
        if (mListener != null)
        {
            mListener.onPageSelected(position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state)
    {
        // The scroll state does not affect drawing; it is only forwarded.
        if (mListener != null)
        {
            mListener.onPageScrollStateChanged(state);
        }
    }
}
