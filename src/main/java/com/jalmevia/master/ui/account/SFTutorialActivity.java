/*
 * Shows a five-page swipeable tutorial in a ViewPager, with a circle indicator tinted in the
 * brand's primary color. ScreenSlidePagerAdapter creates an SFTutorialPageFragment for each
 * position, passing it that page's drawable and empty texts. introDoneButtonClicked records in
 * preferences that the tutorial is complete and returns RESULT_OK to the caller. On Lollipop and
 * later, the status bar takes the brand color and the navigation bar is set to black.
 */
package com.jalmevia.master.ui.account;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import com.jalmevia.master.R;
import com.jalmevia.master.models.SFBrand;
import com.jalmevia.master.ui.components.CirclePageIndicator;
import com.jalmevia.master.util.SFPreferences;

public class SFTutorialActivity extends FragmentActivity
{
    private static final String TAG                 = "IntroActivity";
    /**
     * This count must match the cases in getItem: positions 0 to 4 each have a drawable, and any
     * higher position would get resId 0.
     */
    private static final int    NUM_PAGES           = 5;
    private              int    presentingTab       = 0;
    private              int    currentPos          = 0;
    private              SFTutorialActivity mActivity;
    private              Button             btnDone;
    private Context               mContext;
    private CirclePageIndicator   pageIndicator;
    private ViewPager mPager;
    private PagerAdapter          mPagerAdapter;


    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_tutorial);
        mActivity = this;
        // mActivity and mContext are assigned before updateStatusBarColor, because that method
        // reads both and would fail on null fields if called earlier.
        mContext = mActivity.getBaseContext();
        updateStatusBarColor();

        if (getIntent().hasExtra("currentTab"))
        {
            // The tab index defaults to 0 when the extra holds no int.
            presentingTab = getIntent().getIntExtra("currentTab", 0);
        }

        btnDone = (Button) findViewById(R.id.introDoneButton);

        pageIndicator = (CirclePageIndicator) findViewById(R.id.pageIndicator);
        pageIndicator.setFillColor(SFBrand.getPrimaryColor(mContext));
        pageIndicator.setPageColor(Color.parseColor("#D8D8D8"));
        pageIndicator.setStrokeColor(Color.parseColor("#D8D8D8"));
        pageIndicator.setCentered(true);
        pageIndicator.setSnap(true);
        // All three callbacks are empty, so page changes trigger nothing beyond the indicator's
        // own redraw.
        pageIndicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener()
        {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
            {

            }

            @Override
            public void onPageSelected(int position)
            {

            }

            @Override
            public void onPageScrollStateChanged(int state)
            {

            }
        });

        mPager = (ViewPager) findViewById(R.id.introViewPager);
        mPager.setBackgroundColor(SFBrand.getPrimaryColor(mContext));

        mPagerAdapter = new ScreenSlidePagerAdapter(getSupportFragmentManager());
        mPager.setAdapter(mPagerAdapter);
        // The indicator is attached only after the pager has its adapter, so it can read the page
        // count from the pager.
        pageIndicator.setViewPager(mPager);
        mPager.setCurrentItem(0);
    }


    private class ScreenSlidePagerAdapter extends FragmentStatePagerAdapter
    {
        public ScreenSlidePagerAdapter(FragmentManager fm)
        {
            super(fm);
        }

        @Override
        public Fragment getItem(int position)
        {
            // Every page gets empty primary and secondary text; only the image differs between
            // pages.
            String primaryText = "";
            String secondaryText = "";

            int resId;
            switch (position)
            {
                case 0:
                    resId = R.drawable.tutorial_1;
                    break;
                case 1:
                    resId = R.drawable.tutorial_2;
                    break;
                case 2:
                    resId = R.drawable.tutorial_3;
                    break;
                case 3:
                    resId = R.drawable.tutorial_4;
                    break;
                case 4:
                    resId = R.drawable.tutorial_5;
                    break;
                default:
                    // A resId of 0 is passed through unchanged to the fragment, which then calls
                    // setImageResource with 0.
                    resId = 0;
            }

            return SFTutorialPageFragment.create(position, resId, primaryText, secondaryText);
        }

        @Override
        public int getCount()
        {
            return NUM_PAGES;
        }
    }

    public void introDoneButtonClicked(View v)
    {
        // The completion flag is saved before finishing, so it is already in preferences when the
        // caller handles RESULT_OK.
        SFPreferences.setTutorialComplete(mContext, true);

        Intent intent = new Intent();
        mActivity.setResult(Activity.RESULT_OK, intent);
        mActivity.finish();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public void updateStatusBarColor()
    { // Change status bar color for devices running Lollipop+
        // Window status and navigation bar colors only exist from API 21, so older devices keep
        // their default bars.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP)
        {
            Window window = mActivity.getWindow();
            if (window != null)
            {
                // Drawing system bar backgrounds must be enabled, and translucent status cleared,
                // for setStatusBarColor to take effect.
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                window.setStatusBarColor(SFBrand.getPrimaryColor(mContext));
                window.setNavigationBarColor(Color.parseColor("#000000"));
            }
        }
    }

}
