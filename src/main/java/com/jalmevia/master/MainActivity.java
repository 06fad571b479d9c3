/*
 * Runs the home screen. On create it binds the views and wires the feed list to an adapter that
 * shares this activity's item list. It then registers for session events, may report the network
 * install, shows the background, checks the login and requests the feed. The feed response fills
 * the heart lists in the data manager and turns each item into an SFHome whose module object class
 * depends on its module and type. Session callbacks and onResume redraw the points, picture, badge
 * and background from SFPreferences, and a login under a different key or a poll vote reloads the
 * feed.
 */
package com.jalmevia.master;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.orhanobut.logger.Logger;
import com.jalmevia.master.adapters.PinnedHeaderListView;
import com.jalmevia.master.adapters.SFHomeAdapter;
import com.jalmevia.master.models.SFAdvertisement;
import com.jalmevia.master.models.SFEvent;
import com.jalmevia.master.models.SFFanCam;
import com.jalmevia.master.models.SFFanPoll;
import com.jalmevia.master.models.SFHome;
import com.jalmevia.master.models.SFNetwork;
import com.jalmevia.master.models.SFOffer;
import com.jalmevia.master.models.SFRewardAward;
import com.jalmevia.master.models.SFRewardPrize;
import com.jalmevia.master.models.SFUser;
import com.jalmevia.master.transport.SFApiService;
import com.jalmevia.master.transport.SFApiUtils;
import com.jalmevia.master.transport.SFClient;
import com.jalmevia.master.transport.SFSessionListener;
import com.jalmevia.master.ui.SFBaseActivity;
import com.jalmevia.master.ui.SFMenuFragment;
import com.jalmevia.master.ui.account.SFLoginActivity;
import com.jalmevia.master.ui.account.SFProfileActivity;
import com.jalmevia.master.ui.account.SFTutorialActivity;
import com.jalmevia.master.ui.components.SFNavBar;
import com.jalmevia.master.ui.settings.SFNotificationsActivity;
import com.jalmevia.master.util.SFPreferences;
import com.yqritc.scalablevideoview.ScalableVideoView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Home screen: nav bar (menu, profile picture and points, notification badge), the network's
 * background image or video, and the home feed list.
 */
public class MainActivity extends SFBaseActivity implements SFSessionListener {

    /**
     * ButterKnife fills these views at bind in onCreate; they hold views only between that bind
     * and the unbind in onDestroy.
     */
    @BindView(R.id.navBarContainer) SFNavBar mNavBarContainer;
    @BindView(R.id.backgroundImageView) ImageView mBackgroundImageView;
    @BindView(R.id.backgroundVideoView) ScalableVideoView mBackgroundVideoView;
    @BindView(R.id.profileImageView) ImageView mProfileImageView;
    @BindView(R.id.pointsTextView) TextView mPointsTextView;
    @BindView(android.R.id.list) PinnedHeaderListView mListView;
    @BindView(R.id.progressIndicatorContainer) View mProgressIndicatorContainer;
    @BindView(R.id.progressIndicator) CircularProgressBar mProgressIndicator;

    /**
     * Kept from bind so onDestroy can release the bound views.
     */
    private Unbinder unbinder;

    /**
     * The adapter is built on this same list object, so loadHomeFeed clears and refills it in
     * place and then calls notifyDataSetChanged; assigning a new list here would leave the adapter
     * showing the old one.
     */
    private List<SFHome> mHomeFeedItems = new ArrayList<>();
    private SFHomeAdapter mAdapter;
    // The login key the feed was last asked with: the feed carries that user's likes and votes.
    private String mFeedLoginKey;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_main);

        // Binding has to come before the adapter is set, since mListView is null until then.
        unbinder = ButterKnife.bind(this);

        mAdapter = new SFHomeAdapter(this, mHomeFeedItems);
        mListView.setAdapter(mAdapter);

        // Registering before checkLogInOnStartup lets any login callback that check produces reach
        // onUserLogIn here.
        SFApplication.getSessionManager().registerListener(this);

        // SplashActivity asks for this on every start with the bundled network; a login clears it.
        if (SFPreferences.getShouldInstallNetwork(mContext)) {
            installNetwork();
        }

        // The background is drawn from the stored network before the feed arrives; with no network
        // or image stored, nothing changes.
        showBackground();

        SFApplication.getSessionManager().checkLogInOnStartup();

        // loadHomeFeed records the login key in use, which onUserLogIn compares against later.
        loadHomeFeed();

        // The tutorial opens on top of the home screen on every create until SFPreferences reports
        // it complete.
        if (!SFPreferences.isTutorialComplete(mContext)) {
            startActivity(new Intent(mActivity, SFTutorialActivity.class));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Points and picture may have changed on another screen (bonus points, profile fetch).
        showUser();
        SFApplication.getSessionManager().updateUnreadNotificationNumber();
    }

    @Override
    protected void onDestroy() {
        // Unregistering first stops the session manager from calling showUser or showBackground on
        // views that unbind is about to release.
        SFApplication.getSessionManager().unregisterListener(this);
        // Releases the player that showBackground prepared for a video background.
        mBackgroundVideoView.release();
        unbinder.unbind();

        super.onDestroy();
    }

    // -------------------------
    // Nav bar clicks
    // -------------------------

    @OnClick(R.id.menuView)
    void menuViewClicked(View view) {
        // A new menu fragment is created and shown under SFMenuFragment.TAG on each click.
        SFMenuFragment menuFragment = new SFMenuFragment();
        menuFragment.show(getSupportFragmentManager(), SFMenuFragment.TAG);
    }

    @OnClick(R.id.profileView)
    void profileViewClicked(View view) {
        // The login check runs at click time, so it follows the current session: logged-in users
        // get their profile, others the login screen.
        startActivity(new Intent(mActivity, SFApplication.getSessionManager().isLoggedIn(true) ? SFProfileActivity.class : SFLoginActivity.class));
    }

    @OnClick(R.id.notificationView)
    void notificationViewClicked(View view) {
        startActivity(new Intent(mActivity, SFNotificationsActivity.class));
    }

    /**
     * Called by SFHomeAdapter after it has set the vote on the poll: sends the vote and reloads
     * the feed, which then shows the poll's results.
     */
    public void fanPollAnswerButtonClicked(int sectionIndex, int sectionPosition, int answerIndex) {
        // The row is looked up by section and position in the adapter, and the cast expects that
        // row's module object to be an SFFanPoll.
        SFFanPoll fanPoll = (SFFanPoll) ((SFHome) mAdapter.getItem(sectionIndex, sectionPosition)).getModuleObject();
        // When this listener is invoked it reloads the whole feed, not only the poll row.
        fanPoll.setOnVoteClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loadHomeFeed();
            }
        });
        fanPoll.vote(mActivity);
    }

    // -------------------------
    // Session listener
    // -------------------------

    @Override
    public void onUserLogIn() {
        // Points and picture are redrawn on every login callback, even when the feed is not
        // reloaded.
        showUser();
        // A new sign-in (not the startup check of the same one) reloads the feed.
        if (!TextUtils.equals(mFeedLoginKey, SFPreferences.getLoginKey(mContext))) {
            // Example: the feed was asked with key null while logged out and a login then stores
            // key K, so null differs from K and the feed reloads; a repeated callback with K does
            // not reload.
            loadHomeFeed();
        }
    }

    @Override
    public void onUserLogOut() {
        showUser();
        // With no user there is no unread count, so the badge is cleared here directly.
        mNavBarContainer.setBadgeCount(0);
    }

    @Override
    public void onUserSessionUpdated() {
        showUser();
        // The background is re-read from the stored network too, so a changed homescreen image
        // shows without a restart.
        showBackground();
    }

    @Override
    public void onNotificationBadgeUpdated(int unreadNumber) {
        mNavBarContainer.setBadgeCount(unreadNumber);
    }

    // -------------------------
    // Views
    // -------------------------

    private void showUser() {
        // Everything is read from the stored user, so the views show whatever SFPreferences last
        // saved.
        SFUser user = SFPreferences.getCurrentUser(mContext);

        // A missing user, stats or points value falls back to "0". Example: a logged-out user
        // reads "0 PTS", and stats points "150" read "150 PTS".
        String points = "0";
        if (user != null && user.getStats() != null && user.getStats().getPoints() != null) {
            points = user.getStats().getPoints();
        }
        mPointsTextView.setText(points + " PTS");

        // A null or empty small picture clears the image, so a logged-out user does not keep the
        // previous picture; a present one is loaded by Glide and cropped to a circle.
        if (user != null && user.getProfilePicSmall() != null && user.getProfilePicSmall().length() > 0) {
            Glide.with(mActivity).load(user.getProfilePicSmall()).apply(RequestOptions.circleCropTransform()).into(mProfileImageView);
        } else {
            mProfileImageView.setImageDrawable(null);
        }
    }

    /**
     * The background is the network's home screen image (the one the login config sends, else the
     * bundled one); a video file plays muted and looping instead.
     */
    private void showBackground() {
        SFNetwork network = SFPreferences.getCurrentNetwork(mContext);
        // Without a network or its info, the current background is left unchanged.
        if (network == null || network.getNetworkInfo() == null) {
            return;
        }

        String background = network.getNetworkInfo().getDynamicHomescreenImage();
        // The dynamic image wins, and a null or empty one falls back to the homescreen image; if
        // both are empty the method returns and the views stay as they were.
        if (background == null || background.length() == 0) {
            background = network.getNetworkInfo().getHomescreenImage();
        }
        if (background == null || background.length() == 0) {
            return;
        }

        // Only the suffix decides, ignoring case: "intro.MP4" plays as video, while "bg.jpg" or a
        // URL with a query after ".mp4" loads as an image.
        if (background.toLowerCase().endsWith(".mp4")) {
            mBackgroundVideoView.setVisibility(View.VISIBLE);
            try {
                mBackgroundVideoView.setDataSource(background);
                // Looping at zero volume turns the video into a silent, endless backdrop.
                mBackgroundVideoView.setLooping(true);
                mBackgroundVideoView.setVolume(0, 0);
                // start runs only once the player has finished preparing asynchronously.
                mBackgroundVideoView.prepareAsync(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mediaPlayer) {
                        mBackgroundVideoView.start();
                    }
                });
            } catch (IOException e) {
                // A bad data source only prints the stack trace; the video view stays visible.
                e.printStackTrace();
            }
        } else {
            // The video view is hidden so the image view shows, and Glide center-crops the image
            // to fill it.
            mBackgroundVideoView.setVisibility(View.GONE);
            Glide.with(mActivity).load(background).apply(RequestOptions.centerCropTransform()).into(mBackgroundImageView);
        }
    }

    private void showProgress(boolean show) {
        mProgressIndicatorContainer.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    // -------------------------
    // Requests
    // -------------------------

    private void installNetwork() {
        // With no stored network there is nothing to report, and the install flag stays set.
        SFNetwork network = SFPreferences.getCurrentNetwork(mContext);
        if (network == null) {
            return;
        }

        // The version name goes with the install request; if the package lookup fails it stays an
        // empty string.
        String packageVersion = "";
        try {
            packageVersion = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // The /6.0.0 endpoints take the older authentication scheme.
        SFApiService service = SFClient.createOldService(mActivity, SFApiService.class, true);
        service.installNetwork(network.getNid(), packageVersion).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                Logger.d("onResponse call", call.toString());
                Logger.d("onResponse response", response.toString());
                // Only a 2xx response clears the install flag; error responses and failures leave
                // it set.
                if (response.isSuccessful()) {
                    SFPreferences.setShouldInstallNetwork(mContext, false);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Logger.d("onFailure call", call.toString());
                Logger.d("onFailure response", t.toString());
            }
        });
    }

    /**
     * The feed is {"data":[[items]],"meta":{"hearts":[...]}}; each item names its module and type
     * and holds the item itself in module_object.
     */
    private void loadHomeFeed() {
        // The spinner stays up for the whole request and is hidden on every path: a successful
        // parse, a parse error, an error response and a failure.
        showProgress(true);
        // The key is captured when the request starts, so onUserLogIn compares against the user
        // the feed was asked for.
        mFeedLoginKey = SFPreferences.getLoginKey(mContext);

        SFApiUtils.getSecureService(mActivity).getHomescreenFeed().enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                Logger.d("onResponse call", call.toString());
                Logger.d("onResponse response", response.toString());
                if (response.isSuccessful()) {
                    try {
                        // The body is read once as a string. Any exception while parsing, such as
                        // missing meta, hearts or data, is printed by the catch below, and the
                        // adapter is not notified.
                        JSONObject object = new JSONObject(response.body().string());

                        // save hearted item ids
                        JSONArray hearts = object.optJSONObject("meta").optJSONArray("hearts");
                        // The same hearts array goes to the discover list and to each per-kind
                        // list below.
                        SFApplication.getDataManager().setDiscoverHearts(hearts);
                        // The rows also read and toggle the per-kind lists: they share the feed's
                        // hearts, so no stale toggle outlives a load and a toggle shows at once.
                        SFApplication.getDataManager().setEventHearts(hearts);
                        SFApplication.getDataManager().setOfferHearts(hearts);
                        SFApplication.getDataManager().setRewardHearts(hearts);
                        SFApplication.getDataManager().setFanPollHearts(hearts);
                        SFApplication.getDataManager().setFanCamHearts(hearts);

                        // The list is cleared only after the hearts are stored, so an exception
                        // thrown before this point leaves the old items on screen.
                        mHomeFeedItems.clear();
                        JSONArray data = object.optJSONArray("data");
                        // Only the first inner array of data is read. Example: {"data":[[a,b]]}
                        // yields two rows, and {"data":[]} leaves an empty feed after the clear.
                        if (data.length() > 0) {
                            JSONArray items = data.optJSONArray(0);
                            for (int i = 0; i < items.length(); i++) {
                                // Items keep the server's order; one item that fails to parse ends
                                // the loop, leaving the rows added so far in the list.
                                mHomeFeedItems.add(parseHomeItem(items.optJSONObject(i)));
                            }
                        }
                        // The adapter reads mHomeFeedItems directly, so it has to be told the list
                        // changed.
                        mAdapter.notifyDataSetChanged();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                showProgress(false);
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Logger.d("onFailure call", call.toString());
                Logger.d("onFailure response", t.toString());
                showProgress(false);
            }
        });
    }

    /**
     * Builds the module object with the same module/type rules SFHomeAdapter uses to pick the row.
     */
    private static SFHome parseHomeItem(JSONObject item) {
        // Only fields marked @Expose are read, so SFHome and each module class fill just their
        // annotated fields.
        Gson gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();
        SFHome home = gson.fromJson(item.toString(), SFHome.class);
        // The item must carry module_object, module and type; without them the calls below throw,
        // and loadHomeFeed's catch ends the parse.
        JSONObject moduleJson = item.optJSONObject("module_object");
        String json = moduleJson.toString();
        String type = home.getType();

        // Module is tested before type, so an item with module "Advertisements" becomes an
        // SFAdvertisement whatever its type. Every test ignores case and accepts the singular or
        // the plural.
        if (home.getModule().equalsIgnoreCase("advertisement") || home.getModule().equalsIgnoreCase("advertisements")) {
            home.setModuleObject(gson.fromJson(json, SFAdvertisement.class));
        } else if (type.equalsIgnoreCase("fancam") || type.equalsIgnoreCase("fancams")) {
            SFFanCam fanCam = gson.fromJson(json, SFFanCam.class);
            // media is a URL or an object of sizes, as in the fan cam feed
            if (moduleJson.isNull("media") || moduleJson.optJSONObject("media") == null) {
                fanCam.setMediaFullImagePath(moduleJson.optString("media"));
            } else {
                fanCam.setMediaFullImagePath(moduleJson.optJSONObject("media").optString("full"));
                fanCam.setMediaPreferImagePath(moduleJson.optJSONObject("media").optString("prefer"));
                fanCam.setMediaMediumImagePath(moduleJson.optJSONObject("media").optString("m"));
                fanCam.setMediaSmallImagePath(moduleJson.optJSONObject("media").optString("s"));
            }
            home.setModuleObject(fanCam);
        } else if (type.equalsIgnoreCase("fanpoll") || type.equalsIgnoreCase("fanpolls")) {
            home.setModuleObject(gson.fromJson(json, SFFanPoll.class));
        } else if (type.equalsIgnoreCase("offer") || type.equalsIgnoreCase("offers")) {
            home.setModuleObject(gson.fromJson(json, SFOffer.class));
        } else if (type.equalsIgnoreCase("award") || type.equalsIgnoreCase("awards")) {
            home.setModuleObject(gson.fromJson(json, SFRewardAward.class));
        } else if (type.equalsIgnoreCase("prize") || type.equalsIgnoreCase("prizes")) {
            home.setModuleObject(gson.fromJson(json, SFRewardPrize.class));
        } else {
            // Any other type, including an unknown one, is parsed as an SFEvent.
            home.setModuleObject(gson.fromJson(json, SFEvent.class));
        }

        return home;
    }
}
