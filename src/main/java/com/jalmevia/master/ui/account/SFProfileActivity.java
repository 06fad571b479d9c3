/*
 * Shows a user profile loaded from the server. onCreate treats the screen as the user's own
 * profile when EXTRA_USER_ID is absent; if nobody is signed in it sends the user to the login
 * screen instead. getUserProfile fetches the profile, parses it into mUser, stores it when it is
 * the user's own, and setupUI then fills the views. Follow and unfollow, and a RESULT_OK return
 * from a started screen, all fetch the profile again, so the screen shows server state rather than
 * local edits. mUser stays null until the first successful load, and showProgress swaps the scroll
 * view for the spinner around each request.
 */
package com.jalmevia.master.ui.account;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.orhanobut.logger.Logger;
import com.jalmevia.master.R;
import com.jalmevia.master.SFApplication;
import com.jalmevia.master.adapters.SFTrophyAdapter;
import com.jalmevia.master.models.SFBrand;
import com.jalmevia.master.models.SFModule;
import com.jalmevia.master.models.SFUser;
import com.jalmevia.master.models.SFUserStats;
import com.jalmevia.master.transport.SFApiUtils;
import com.jalmevia.master.transport.SFSessionManager;
import com.jalmevia.master.ui.SFBaseActivity;
import com.jalmevia.master.ui.fancam.SFFanCamActivity;
import com.jalmevia.master.ui.settings.SFSettingsActivity;
import com.jalmevia.master.util.SFPreferences;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Profile screen: the signed-in user's own profile, or another user's when EXTRA_USER_ID is given.
 * Shows name, points, place, fans, check-ins, rewards and trophies; the own profile can be edited
 * and leads to the settings, another user's can be followed.
 */
public class SFProfileActivity extends SFBaseActivity {

    /**
     * Holds the id of the profile to show. When it is absent, the no-argument profile endpoint is
     * used and the screen is the signed-in user's own.
     */
    public static final String EXTRA_USER_ID = "EXTRA_USER_ID";

    /**
     * Request codes that let onActivityResult tell which started screen has returned.
     */
    public static final int REQUEST_EDIT_PROFILE = 1;
    public static final int REQUEST_SETTINGS = 2;
    // Result code of SFSettingsActivity after a log out.
    public static final int RESULT_LOGGED_OUT = 100;

    /**
     * ButterKnife.bind in onCreate fills these fields, so they are null before that call and on
     * the early-return login path.
     */
    @BindView(R.id.scrollView) ScrollView mScrollView;
    @BindView(R.id.progressIndicatorContainer) View mProgressIndicatorContainer;
    @BindView(R.id.progressIndicator) CircularProgressBar mProgressIndicator;
    @BindView(R.id.profileImageView) ImageView mProfileImageView;
    @BindView(R.id.profileCoverImageView) ImageView mProfileCoverImageView;
    @BindView(R.id.profileUserNameTextView) TextView mProfileUserNameTextView;
    @BindView(R.id.profilePointsButton) Button mProfilePointsButton;
    @BindView(R.id.profilePlaceButton) Button mProfilePlaceButton;
    @BindView(R.id.profileFansCountButton) Button mProfileFansCountButton;
    @BindView(R.id.profileCheckInsTextView) TextView mProfileCheckInsTextView;
    @BindView(R.id.profileRewardsTextView) TextView mProfileRewardsTextView;
    @BindView(R.id.profileEditTextView) TextView mProfileEditTextView;
    @BindView(R.id.profileFollowButton) Button mProfileFollowButton;
    @BindView(R.id.fanCamContainerView) View mFanCamContainerView;
    @BindView(R.id.trophyGridView) GridView mTrophyGridView;

    // null for the signed-in user's own profile
    private String mUserId;
    /**
     * The last profile parsed from the server. It is null until the first successful response and
     * is replaced on every reload.
     */
    private SFUser mUser;
    /**
     * Parsed from the EXTRA_MODULE JSON and used only for the action bar title.
     */
    private SFModule mModule;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With nobody signed in, the own profile is the sign-in screen, as from the nav bar.
        if (getIntent().getStringExtra(EXTRA_USER_ID) == null && !SFApplication.getSessionManager().isLoggedIn(true)) {
            startActivity(new Intent(mActivity, SFLoginActivity.class));
            // Finishes and returns before setContentView, so no views are bound and no request is
            // sent.
            finish();
            return;
        }
        setContentView(R.layout.activity_profile);
        ButterKnife.bind(this);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        changeStatusBarColor(android.R.color.black, android.R.color.black);

        // Tints the spinner with the brand's primary color. SRC_ATOP keeps the drawable's own
        // alpha, so only its painted pixels take the color.
        int color = SFBrand.getPrimaryColor(mContext);
        mProgressIndicator.getIndeterminateDrawable().setColorFilter(color, PorterDuff.Mode.SRC_ATOP);

        if (getIntent().hasExtra("EXTRA_MODULE")) {
            mModule = new GsonBuilder().create().fromJson(getIntent().getStringExtra("EXTRA_MODULE"), SFModule.class);
            // The title changes only when the module parsed and has a non-empty display name;
            // otherwise the default title stays.
            if (mModule != null && mModule.getDisplayName() != null && mModule.getDisplayName().length() > 0) {
                getSupportActionBar().setTitle(mModule.getDisplayName());
            }
        }
        mUserId = getIntent().getStringExtra(EXTRA_USER_ID);

        // Only the own profile can be edited, only another user's can be followed.
        mProfileEditTextView.setVisibility(mUserId == null ? View.VISIBLE : View.GONE);
        mProfileFollowButton.setVisibility(mUserId == null ? View.GONE : View.VISIBLE);

        // Every cell opens the same full trophy list, and the clicked position is ignored.
        mTrophyGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                trophyGridItemClicked();
            }
        });

        // This is the first load; the profile stays hidden behind the spinner until the response
        // arrives.
        getUserProfile();
    }

    private void setupUI() {
        // Guards calls made before any profile has been parsed.
        if (mUser == null) {
            return;
        }

        mProfileUserNameTextView.setText(mUser.getUsername());

        // The cover keeps its placeholder: the user model carries only the small picture.
        if (mUser.getProfilePicSmall() != null && mUser.getProfilePicSmall().length() > 0) {
            Glide.with(mContext).load(mUser.getProfilePicSmall()).apply(RequestOptions.circleCropTransform()).into(mProfileImageView);
        }

        SFUserStats stats = mUser.getStats();
        // Without stats, the point, place, fan, check-in and reward views keep the text they
        // already had.
        if (stats != null) {
            // For example, 120 points and place 3 show as "120 PTS" and "#3".
            mProfilePointsButton.setText(stats.getPoints() + " PTS");
            mProfilePlaceButton.setText("#" + stats.getPlace());
            mProfileFansCountButton.setText(stats.getFansCount() + " FANS");
            mProfileCheckInsTextView.setText(stats.getCheckins());
            mProfileRewardsTextView.setText(stats.getRewards());
        }

        // The label names the action a tap will perform, so a user already followed reads
        // UNFOLLOW.
        mProfileFollowButton.setText(mUser.isFollowing() ? "UNFOLLOW" : "FOLLOW");

        // A new adapter is built on each call, so a reload replaces the whole trophy grid.
        mTrophyGridView.setAdapter(new SFTrophyAdapter(mActivity, mUser.getTrophies()));
    }

    // -----------------------------------
    // Network
    // -----------------------------------

    private void getUserProfile() {
        showProgress(true);

        Call<ResponseBody> call = (mUserId == null)
                ? SFApiUtils.getSecureService(mActivity).getUserProfile()
                : SFApiUtils.getSecureService(mActivity).getUserProfileById(mUserId);
        // Retrofit on Android delivers these callbacks on the main thread, which is why they may
        // touch views directly.
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                Logger.d("onResponse call", call.toString());
                Logger.d("onResponse response", response.toString());

                if (response.isSuccessful()) {
                    try {
                        // The body can be read only once, and string() consumes it.
                        JSONObject resultObj = new JSONObject(response.body().string());
                        JSONArray data = resultObj.optJSONArray("data");
                        // Only the first element of "data" is used; an empty array leaves mUser
                        // and the screen unchanged.
                        if (data.length() > 0) {
                            mUser = SFSessionManager.parseUserProfile(data.optJSONObject(0));
                            // The own profile refreshes the stored user (stats, meta, trophies).
                            if (mUserId == null) {
                                SFPreferences.setCurrentUser(mContext, mUser);
                            }
                            setupUI();
                        }
                    } catch (Exception e) {
                        // Parse errors are only logged, and the spinner is still hidden below.
                        e.printStackTrace();
                    }
                } else {
                    showErrorMessage(response);
                }

                // Runs on both the success path and the error path.
                showProgress(false);
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Logger.d("onFailure call", call.toString());
                Logger.d("onFailure response", t.toString());
                // A network failure shows no message; it only hides the spinner.
                showProgress(false);
            }
        });
    }

    private void sendFollowRequest() {
        showProgress(true);

        // The endpoint is chosen from the follow flag of the last loaded profile, and that flag
        // changes only when the profile is reloaded.
        Call<ResponseBody> call = mUser.isFollowing()
                ? SFApiUtils.getSecureService(mActivity).unfollowUser(mUser.getUid())
                : SFApiUtils.getSecureService(mActivity).followUser(mUser.getUid());
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                Logger.d("onResponse call", call.toString());
                Logger.d("onResponse response", response.toString());

                // The spinner is hidden here, and getUserProfile shows it again for the reload.
                showProgress(false);
                if (response.isSuccessful()) {
                    // The fans count and the follow state are taken from the server again.
                    getUserProfile();
                } else {
                    showErrorMessage(response);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Logger.d("onFailure call", call.toString());
                Logger.d("onFailure response", t.toString());
                showProgress(false);
            }
        });
    }

    private void showErrorMessage(Response<ResponseBody> response) {
        // This fallback is used when the error body is not JSON or has no "message" key; for
        // example, a 404 gives "...status code: 404".
        String message = "An error has occurred with status code: " + response.code();
        try {
            message = new JSONObject(response.errorBody().string()).optString("message", message);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A server message of "ok", in any letter case, produces no dialog.
        if (!message.equalsIgnoreCase("ok")) {
            AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
            builder.setMessage(message);
            builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    // do nothing
                }
            });
            builder.create().show();
        }
    }

    // -----------------------------------
    // Button Action Handlers
    // -----------------------------------

    protected void trophyGridItemClicked() {
        Intent intent = new Intent(mActivity, SFTrophyDetailsActivity.class);
        // The trophies are passed as a JSON string extra for the receiving activity to parse.
        intent.putExtra("EXTRA_USER_TROPHIES", new Gson().toJson(mUser.getTrophies()));
        startActivity(intent);
    }

    @OnClick(R.id.profileFansCountButton)
    public void fansProfileButtonClicked(View view) {
        // The fans list is the signed-in user's (GET /user/following has no user id).
        if (mUserId != null) {
            return;
        }
        startActivity(new Intent(mActivity, SFFansActivity.class));
    }

    @OnClick(R.id.profileEditTextView)
    public void editProfileButtonClicked(View view) {
        // Until the first load completes, editing is refused with a toast.
        if (mUser == null) {
            Toast.makeText(mContext, "The profile is still loading.", Toast.LENGTH_SHORT).show();
            return;
        }
        // A RESULT_OK return from the edit screen triggers a reload in onActivityResult.
        startActivityForResult(new Intent(mActivity, SFEditProfileActivity.class), REQUEST_EDIT_PROFILE);
    }

    @OnClick(R.id.profileFollowButton)
    public void followProfileButtonClicked(View view) {
        // A tap made before the profile has loaded is ignored without any message.
        if (mUser == null) {
            return;
        }
        sendFollowRequest();
    }

    @OnClick(R.id.fanCamContainerView)
    public void fanCamGalleryButtonClicked(View view) {
        startActivity(new Intent(mActivity, SFFanCamActivity.class));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A logout reported by settings closes this screen. Any other RESULT_OK return, whatever
        // its request code, reloads the profile.
        if (requestCode == REQUEST_SETTINGS && resultCode == RESULT_LOGGED_OUT) {
            finish();
        } else if (resultCode == RESULT_OK) {
            // Edited profile or redeemed bonus points: show the new values.
            getUserProfile();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The settings menu is inflated only for the own profile. Returning true still lets the
        // menu show, even when it is empty.
        if (mUserId == null) {
            getMenuInflater().inflate(R.menu.menu_profile, menu);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The up arrow finishes the activity instead of navigating to a parent.
            case android.R.id.home:
                finish();
                return true;
            case R.id.action_settings:
                startActivityForResult(new Intent(mActivity, SFSettingsActivity.class), REQUEST_SETTINGS);
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Shows the progress UI and hides the profile.
     */
    public void showProgress(final boolean show) {
        // The system's short animation duration is used for both fades.
        int shortAnimTime = getResources().getInteger(android.R.integer.config_shortAnimTime);

        // Visibility is set before the fade and again when it ends, to the same value. INVISIBLE
        // rather than GONE keeps the layout space, so the content does not shift. setListener
        // replaces the view animator's previous listener, so after quick show(true) and
        // show(false) calls the last call's state wins.
        mScrollView.setVisibility(show ? View.INVISIBLE : View.VISIBLE);
        mScrollView.animate().setDuration(shortAnimTime).alpha(show ? 0 : 1)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        mScrollView.setVisibility(show ? View.INVISIBLE : View.VISIBLE);
                    }
                });

        // The spinner container always takes the opposite state to the scroll view.
        mProgressIndicatorContainer.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
        mProgressIndicatorContainer.animate().setDuration(shortAnimTime).alpha(show ? 1 : 0)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        mProgressIndicatorContainer.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
                    }
                });
    }
}
