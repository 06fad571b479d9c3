/*
 * Sets the action bar title from the optional module JSON, then picks the image source once in
 * onCreate from the stored current network. A value starting with "http" is fetched by Glide into
 * the image view, and any other non-empty value is looked up as a drawable name. With no network
 * or no value, the image stays as the layout left it.
 */
package com.jalmevia.master.ui.misc;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.jalmevia.master.R;
import com.jalmevia.master.models.SFModule;
import com.jalmevia.master.models.SFNetwork;
import com.jalmevia.master.ui.SFBaseActivity;
import com.jalmevia.master.util.SFPreferences;

/**
 * Gameday pass: shows the network's gameday code image. The gameday ad is either an image URL (from
 * the server's network config) or the name of a bundled drawable (from the app's config.json).
 */
public class SFQRCodeActivity extends SFBaseActivity {

    // extra vars
    private SFModule mModule;

    // ui vars
    @BindView(R.id.qrCodeImageView) ImageView mQRCodeImageView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qr_code);
        ButterKnife.bind(this);

        // adjust action bar
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        if (getIntent().hasExtra("EXTRA_MODULE")) {

            String moduleJson = getIntent().getStringExtra("EXTRA_MODULE");
            Gson gson = new GsonBuilder().create();
            // fromJson gives null for a null string, which the check below covers.
            mModule = gson.fromJson(moduleJson, SFModule.class);

            if (mModule != null) {
                if (mModule.getDisplayName() != null && mModule.getDisplayName().length() > 0) {
                    // set the action bar title
                    getSupportActionBar().setTitle(mModule.getDisplayName());
                }
            }

        }

        SFNetwork network = SFPreferences.getCurrentNetwork(mContext);
        // No stored network counts the same as an empty gameday value.
        String gamedayAd = (network != null) ? network.getGamedayAd() : null;

        if (gamedayAd != null && gamedayAd.startsWith("http")) {
            // Glide loads asynchronously; fitCenter scales the image to fit inside the view while
            // keeping its aspect ratio.
            Glide.with(mContext).load(gamedayAd).apply(RequestOptions.fitCenterTransform()).into(mQRCodeImageView);
        } else if (gamedayAd != null && gamedayAd.length() > 0) {
            int resId = getResources().getIdentifier(gamedayAd, "drawable", getPackageName());
            // getIdentifier returns 0 for an unknown name, such as a misspelled drawable, and then
            // the view is left unchanged.
            if (resId != 0) {
                mQRCodeImageView.setImageResource(resId);
            }
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
        }

        return super.onOptionsItemSelected(item);
    }

}
