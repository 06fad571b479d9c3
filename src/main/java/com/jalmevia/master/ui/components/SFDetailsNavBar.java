/*
 * Shows a title bar with a weather icon and temperature: construction inflates a fixed layout,
 * binds three views and blanks the title, after which callers set the title and the weather.
 */
package com.jalmevia.master.ui.components;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalmevia.master.R;

public class SFDetailsNavBar extends RelativeLayout {

    @BindView(R.id.weatherImageView)
    ImageView mWeatherImageView;
    @BindView(R.id.temperatureTextView)
    TextView mTemperatureTextView;
    @BindView(R.id.titleTextView)
    TextView mTitleTextView;

    private LayoutInflater mInflater;
    private Context mContext;

    public SFDetailsNavBar(Context context) {

        super(context);
        mContext = context;
        mInflater = LayoutInflater.from(context);
        init();
    }

    public SFDetailsNavBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        mInflater = LayoutInflater.from(context);
        init();
    }

    public SFDetailsNavBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        mInflater = LayoutInflater.from(context);
        init();
    }

    public void init() {
        mInflater.inflate(R.layout.container_details_navbar, this, true);
        ButterKnife.bind(this);
        // Clears any title text the layout sets until setTitle is called.
        this.setTitle("");
    }

    public void setWeather(String weather, String temperature, String city) {
        // The icon is found by name at run time; weather "rain" searches for a drawable named
        // weather_rain, and getIdentifier returns 0 when none exists.
        int resourceId = mContext.getResources().getIdentifier("weather_" + weather, "drawable", mContext.getPackageName());

        if (resourceId != 0) {
            mWeatherImageView.setVisibility(View.VISIBLE);
            mWeatherImageView.setImageResource(resourceId);

            // Temperature is shown only alongside a matching icon, so "21" becomes "21˚"; with no
            // icon the text is cleared and the icon hidden.
            mTemperatureTextView.setText(temperature + "˚");

        } else {
            mTemperatureTextView.setText("");
            mWeatherImageView.setVisibility(View.GONE);
        }
    }

    public void setTitle(String title) {
        mTitleTextView.setText(title);
    }
}
