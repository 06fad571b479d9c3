/*
 * Settings screen whose buttons open bonus points, invite friends, FAQ, feedback, network
 * switching and an external admin page, and whose log-out button ends the session. Clicks reach
 * these methods through ButterKnife bindings made in onCreate. Results go back to the caller: 100
 * after any logout, and -1 after the bonus points screen returns data, so the caller can react.
 */
package com.jalmevia.master.ui.settings;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalmevia.master.R;
import com.jalmevia.master.SFApplication;
import com.jalmevia.master.ui.SFBaseActivity;
import com.jalmevia.master.ui.account.SFProfileActivity;
import com.jalmevia.master.ui.network.SFNetworksActivity;
import com.jalmevia.master.util.SFPreferences;
import com.jalmevia.master.util.SFUtils;

public class SFSettingsActivity extends SFBaseActivity {

    @BindView(R.id.settingsSwitchNetworksContainer)
    View switchNetworksContainer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        ButterKnife.bind(this);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        changeStatusBarColor(android.R.color.black, android.R.color.black);

        // Show/hide switch networks button.
        if (SFPreferences.getAppType(mContext) == 1) {
            switchNetworksContainer.setVisibility(View.GONE);
        } else {
            switchNetworksContainer.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    // Action Handlers
    @OnClick(R.id.settingsBonusPointsButton)
    public void bonusPointsButtonClicked(View button) {
        Intent intent = new Intent(mActivity, SFBonusPointsActivity.class);
        // Request code 8 is matched in onActivityResult.
        startActivityForResult(intent, 8);
    }

    @OnClick(R.id.settingsInviteFriendsButton)
    public void inviteFriendsButtonClicked(View button) {

        Intent intent = new Intent(mActivity, SFInviteFriendsActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.settingsAdminButton)
    public void adminButtonClicked(View button) {

        SFUtils.openExternalUrl(mActivity, "https://admin.portal.example");
    }

    @OnClick(R.id.settingsFaqButton)
    public void faqButtonClicked(View button) {

        Intent intent = new Intent(mActivity, SFFaqActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.settingsFeedbackButton)
    public void feedbackButtonClicked(View button) {

        Intent intent = new Intent(mActivity, SFFeedbackActivity.class);
        // Request code 9 has no branch in onActivityResult.
        startActivityForResult(intent, 9);
    }

    @OnClick(R.id.settingsSwitchNetworksButton)
    public void switchNetworksButtonClicked(View button) {

        Intent intent = new Intent(mContext, SFNetworksActivity.class);
        // Request code 14: onActivityResult logs out when this screen returns with data.
        startActivityForResult(intent, 14);
    }

    @OnClick(R.id.settingsLogOutButton)
    public void logOutButtonClicked(View button) {

        // End the current session.
        SFApplication.getSessionManager().logOut();

        // Result code 100 is also sent after a network switch, so the caller sees the same code
        // for both kinds of logout.
        setResult(SFProfileActivity.RESULT_LOGGED_OUT, new Intent());
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();
        if (id == android.R.id.home) {
            finish();
            return true;
        }

        // If we got here, the user's action was not recognized.
        // Invoke the superclass to handle it.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {

        finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent)  {
        super.onActivityResult(requestCode, resultCode, intent);

        // Results that come back without an Intent are ignored, including those for codes 8 and
        // 14.
        if (intent == null) {
            return;
        }

        if (requestCode == 8) {
            Intent newIntent = new Intent();
            // Passes -1 on to this activity's caller but keeps the settings screen open.
            mActivity.setResult(RESULT_OK, newIntent);
        }

        if (requestCode == 14) {
            // End the current session after switching networks.
            SFApplication.getSessionManager().logOut();

            setResult(SFProfileActivity.RESULT_LOGGED_OUT, new Intent());
            // Finishing here returns result 100 to the caller.
            finish();
        }
    }
}
