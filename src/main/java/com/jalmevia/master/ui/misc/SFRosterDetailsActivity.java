package com.jalmevia.master.ui.misc;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.jalmevia.master.R;
import com.jalmevia.master.models.SFRoster;
import com.jalmevia.master.ui.SFBaseActivity;

/**
 * One roster card: its media image (or else its photo), name and bio.
 */
public class SFRosterDetailsActivity extends SFBaseActivity {

    // extra vars
    private SFRoster mRoster;

    // ui vars
    @BindView(R.id.rosterImageView) ImageView mRosterImageView;
    @BindView(R.id.rosterNameTextView) TextView mRosterNameTextView;
    @BindView(R.id.rosterBioTextView) TextView mRosterBioTextView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_roster_details);
        ButterKnife.bind(this);

        // adjust action bar
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // toggle the statusbar color
        changeStatusBarColor(android.R.color.black, android.R.color.black);

        // plain gson, so the media url set by the list comes along
        String rosterJson = getIntent().getStringExtra("EXTRA_ROSTER");
        mRoster = new Gson().fromJson(rosterJson, SFRoster.class);

        // set the action bar title
        getSupportActionBar().setTitle(mRoster.getCardName());

        mRosterNameTextView.setText(mRoster.getCardName());
        mRosterBioTextView.setText(mRoster.getShortBio());

        // the card's media image if it has one, otherwise its photo
        String imageUrl = mRoster.getMediaUrlString();
        if (imageUrl == null || imageUrl.length() == 0) {
            imageUrl = mRoster.getPhoto();
        }

        if (imageUrl != null && imageUrl.length() > 0) {
            Glide.with(mContext).load(imageUrl).apply(RequestOptions.fitCenterTransform()).into(mRosterImageView);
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
