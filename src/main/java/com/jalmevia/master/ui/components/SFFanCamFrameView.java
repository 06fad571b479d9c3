/*
 * Shows a swipeable set of frame options in a square pager and can return either the current
 * page's drawable or a bitmap snapshot of the whole view. updateFrameOptions installs the adapter,
 * so it must run before getCurrentFrame can find a page; the drawing cache enabled in init lets
 * getCanvasBitmap capture the view.
 */
package com.jalmevia.master.ui.components;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalmevia.master.R;

public class SFFanCamFrameView extends RelativeLayout {
  @BindView(R.id.fanCamFrameViewPager) ViewPager mFanCamFrameViewPager;

  private FanCamFramePagerAdapter mFanCamFramePagerAdapter;

  private Context mContext;
  private LayoutInflater mInflater;
  private Bitmap mCanvasBitmap;
  private int mCurrentWidth;

  public SFFanCamFrameView(Context context) {
    super(context);
    mContext = context;
    mInflater = LayoutInflater.from(context);
    init();
  }

  public SFFanCamFrameView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    mContext = context;
    mInflater = LayoutInflater.from(context);
    init();
  }

  public SFFanCamFrameView(Context context, AttributeSet attrs) {
    super(context, attrs);
    mContext = context;
    mInflater = LayoutInflater.from(context);
    init();
  }

  public void init() {
    mInflater.inflate(R.layout.container_fan_cam_frame, this, true);

    ButterKnife.bind(this);

    setDrawingCacheEnabled(true);
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);

    int width = getMeasuredWidth();
    // Height follows width, so a 720-pixel wide view becomes 720 by 720 and the pager matches it.
    int height = width;

    setMeasuredDimension(width, height);

    mCurrentWidth = width;
    mFanCamFrameViewPager.getLayoutParams().height = width;
  }

  public void updateFanCamFrame(String fileString) {
  }

  /**
   * Each call builds a fresh adapter, so the pager rebuilds its pages from it.
   */
  public void updateFrameOptions() {
    mFanCamFramePagerAdapter = new FanCamFramePagerAdapter(mContext);
    mFanCamFrameViewPager.setAdapter(mFanCamFramePagerAdapter);
  }

  public ViewPager getFanCamFrameViewPager() { return mFanCamFrameViewPager; }

  /**
   * The pager holds only the pages near the current one, so the page is found by the position
   * its adapter tags it with, not by child index.
   */
  public Drawable getCurrentFrame() {
    int currentPage = mFanCamFrameViewPager.getCurrentItem();
    View itemView = mFanCamFrameViewPager.findViewWithTag(currentPage);
    // Assumes the tagged page exists and holds an ImageView with the imageView id; a missing page
    // gives a NullPointerException.
    ImageView imageView = (ImageView) itemView.findViewById(R.id.imageView);
    return imageView.getDrawable();
  }

  /**
   * Rebuilds the cache on each call and returns an immutable ARGB_8888 copy, which stays usable
   * after the cache is destroyed.
   */
  public Bitmap getCanvasBitmap() {
    buildDrawingCache();
    mCanvasBitmap = getDrawingCache().copy(Bitmap.Config.ARGB_8888, false);
    destroyDrawingCache();

    return mCanvasBitmap;
  }
}
