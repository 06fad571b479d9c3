/*
 * Turns server login answers into stored session state and tells registered listeners about it.
 * handleLogin parses the user, an optional network configuration and the login key, and saves each
 * through SFPreferences. Whether the user counts as logged in depends only on whether a login key
 * is stored, so isLoggedIn re-reads preferences on every call. checkLogInOnStartup chains two
 * asynchronous requests: the check-login answer goes through handleLogin, then getUserProfile
 * replaces the saved user and raises a session-updated event. Listener callbacks run in
 * registration order, each inside its own catch.
 */
package com.jalmevia.master.transport;

import android.content.Context;

import com.facebook.login.LoginManager;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.orhanobut.logger.Logger;
import com.jalmevia.master.models.SFModule;
import com.jalmevia.master.models.SFNetwork;
import com.jalmevia.master.models.SFNetworkInfo;
import com.jalmevia.master.models.SFUser;
import com.jalmevia.master.models.SFUserMeta;
import com.jalmevia.master.models.SFUserStats;
import com.jalmevia.master.util.SFPreferences;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

// Keeps the login session and notifies listeners of session data change and log in/log out events
public class SFSessionManager {
    /**
     * Holds the result of the last isLoggedIn call; logOut sets it to false.
     */
    private boolean mUserIsLoggedIn;
    private Context mContext;
    private SFUser mCurrentUser;
    private List<SFSessionListener> listeners;

    /**
     * Raw payload of the last handleLogin call, set back to null on logout.
     */
    private JSONObject mLoginJsonObj;

    public SFSessionManager(Context context) {
        // Only the application context is kept, so an activity passed in is not held by this
        // long-lived object.
        this.mContext = context.getApplicationContext();

        this.listeners = new ArrayList<SFSessionListener>();
    }

    /**
     * Adding the same listener twice leaves a single entry.
     */
    public void registerListener(SFSessionListener l) {
        if ( !listeners.contains(l) )
            listeners.add(l);
    }

    /**
     * Null and unregistered listeners are ignored.
     */
    public void unregisterListener(SFSessionListener l) {
        if ( l != null && listeners.contains(l) )
            listeners.remove(listeners.indexOf(l));
    }

    /**
     * The user and network are saved before the login key and before any event fires, so listeners
     * notified at the end can already read them from preferences.
     */
    public void handleLogin(JSONObject loginJsonObj) {
        int status = loginJsonObj.optInt("status");
        String message = loginJsonObj.optString("message");
        String gotoResponse = loginJsonObj.optString("goto");
        String gotoType = loginJsonObj.optString("goto_type");

        this.mLoginJsonObj = loginJsonObj;
        // Gson reads only fields marked @Expose. The user is parsed from the "profile" text and
        // the stats from the whole payload, so stat fields sit at the top level and the payload
        // must carry a "profile" object.
        Gson gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();
        //extract user
        SFUser newUser = gson.fromJson(loginJsonObj.optString("profile"), SFUser.class);
        SFUserStats stats = gson.fromJson(loginJsonObj.toString(), SFUserStats.class);
        newUser.setStats(stats);
        JSONObject profileObj = loginJsonObj.optJSONObject("profile");
        // user's meta info
        if (!profileObj.isNull("meta")) {
            // Of the meta keys, only "Class" and "Student ID#" (in any case) are kept; each gets
            // its name and label from the key and its value from the key's text. A meta value that
            // is not an object leaves an empty list.
            List<SFUserMeta> userMetaList = new ArrayList<SFUserMeta>();
            JSONObject metaObj = profileObj.optJSONObject("meta");
            if (metaObj != null) {
                Iterator<String> i = metaObj.keys();
                while (i.hasNext()) {
                    String key = i.next();
                    try {
                        if (key.equalsIgnoreCase("Class") || key.equalsIgnoreCase("Student ID#")) {
                            SFUserMeta userMeta = new SFUserMeta();
                            userMeta.setValue(metaObj.getString(key));
                            userMeta.setName(key);
                            userMeta.setLabel(key);
                            userMetaList.add(userMeta);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
            newUser.setUserMeta(userMetaList);
        }
        // save user
        SFPreferences.setCurrentUser(this.mContext, newUser);

        //extract network
        boolean shouldProcessNetwork = false;

        // The network is read along the path config.network.config, and each level must be a JSON
        // object. A missing or non-object level turns shouldProcessNetwork off and leaves the
        // saved network untouched. Example: {"config":{"network":"x"}} stops at the second level.
        JSONObject configObj = new JSONObject();
        if (shouldProcessNetwork == false) {
            if (!loginJsonObj.isNull("config") && loginJsonObj.optJSONObject("config") instanceof JSONObject) {
                configObj = loginJsonObj.optJSONObject("config");
                shouldProcessNetwork = true;
            }
        }

        JSONObject networkObj = new JSONObject();
        if (shouldProcessNetwork) {
            if (!configObj.isNull("network") && configObj.optJSONObject("network") instanceof JSONObject) {
                networkObj = configObj.optJSONObject("network");
                shouldProcessNetwork = true;
            }
            else {
                shouldProcessNetwork = false;
            }
        }

        JSONObject networkConfigObj = new JSONObject();
        String networkConfigJson = "";
        if (shouldProcessNetwork) {
            if (!networkObj.isNull("config") && networkObj.optJSONObject("config") instanceof JSONObject) {
                networkConfigObj = networkObj.optJSONObject("config");
                // The inner config is also kept as text, because Gson parses the same text twice:
                // once into SFNetwork and once into SFNetworkInfo.
                networkConfigJson = networkObj.optString("config");
                shouldProcessNetwork = true;
            }
            else {
                shouldProcessNetwork = false;
            }
        }

        if (shouldProcessNetwork) {
            SFNetwork currentNetwork = gson.fromJson(networkConfigJson, SFNetwork.class);
            SFNetworkInfo currentNetworkInfo = gson.fromJson(networkConfigJson, SFNetworkInfo.class);

            // Each menu_config entry becomes an SFModule; an api_params object on the entry is
            // carried over as its JSON string.
            if (!networkConfigObj.isNull("menu_config")) {
                List<SFModule> menuModules = new ArrayList<SFModule>();
                JSONArray menuModulesArray = networkConfigObj.optJSONArray("menu_config");
                for (int i = 0; i < menuModulesArray.length(); i++) {
                    JSONObject item = menuModulesArray.optJSONObject(i);
                    SFModule module = gson.fromJson(menuModulesArray.optString(i), SFModule.class);
                    if (!item.isNull("api_params") && item.optJSONObject("api_params") instanceof JSONObject) {
                        JSONObject apiParams = item.optJSONObject("api_params");
                        module.setApiParams(apiParams.toString());
                    }
                    menuModules.add(module);
                }
                currentNetworkInfo.setModules(menuModules);
            }

            // The dynamic block is read from the outer login config, not from the network's own
            // config. Each URL is set only when its key exists.
            if (configObj != null && !configObj.isNull("dynamic")) {
                 JSONObject networkDynamicObj = configObj.optJSONObject("dynamic");
                 if (networkDynamicObj != null) {
                     if (networkDynamicObj.has("homescreen")) {
                         String homescreenUrl = networkDynamicObj.optString("homescreen");
                         currentNetworkInfo.setDynamicHomescreenImage(homescreenUrl);
                     }
                     if (networkDynamicObj.has("home_touch")) {
                         String hometouchUrl = networkDynamicObj.optString("home_touch");
                         currentNetworkInfo.setDynamicHomeTouchUrl(hometouchUrl);
                     }
                 }
            }

            currentNetwork.setNetworkInfo(currentNetworkInfo);

            if (currentNetwork.getNid().equalsIgnoreCase("259")) {// gameday
                // get the gameday ad from the network config
                if (networkConfigObj.has("gameday_array") && !networkConfigObj.isNull("gameday_array")) {
                    // Only the first entry of gameday_array.meta.ads is kept, as text; an absent
                    // or empty ads array leaves the ad unset.
                    JSONObject gamedayObj = networkConfigObj.optJSONObject("gameday_array");
                    JSONObject gamedayMetaObj = gamedayObj.optJSONObject("meta");
                    JSONArray gamedayAdsArray = (gamedayMetaObj != null) ? gamedayMetaObj.optJSONArray("ads") : null;
                    if (gamedayAdsArray != null && gamedayAdsArray.length() > 0) {
                        currentNetwork.setGamedayAd(gamedayAdsArray.optString(0));
                    }
                }
            }
            // Saved only when the whole config.network.config path was present.
            SFPreferences.setCurrentNetwork(this.mContext, currentNetwork);
        }

        //turn shouldInstallNetwork flag off
        SFPreferences.setShouldInstallNetwork(this.mContext, false);
        // A non-empty login_key marks a real login. It is stored before isLoggedIn runs, so the
        // refreshed flag is true, and then listeners hear of the login. Without a key, listeners
        // are told of a logout, although the user saved above stays in preferences.
        String loginKey = loginJsonObj.optString("login_key");
        if (loginKey.length() > 0) {
            SFPreferences.setLoginKey(this.mContext, loginKey);
            isLoggedIn(true);
            sendUserLogInEvent();
        } else {
            sendUserLogOutEvent();
        }
    }

    /**
     * Stores nothing itself: the flag reflects whatever login key is already saved, and the login
     * event is sent either way.
     */
    public void handleFacebookLogin() {
        isLoggedIn(true);
        sendUserLogInEvent();
    }

    public void handleSSOLogin(JSONObject ssoJsonObj) {
        // Saves an empty user in place of any earlier one, then applies the same login-key rule as
        // handleLogin.
        SFUser tempUser = new SFUser();
        SFPreferences.setCurrentUser(this.mContext, tempUser);

        isLoggedIn(true);
        String loginKey = ssoJsonObj.optString("login_key");
        if (loginKey.length() > 0) {
            SFPreferences.setLoginKey(this.mContext, loginKey);
            isLoggedIn(true);
            sendUserLogInEvent();
        } else {
            sendUserLogOutEvent();
        }
    }

    /**
     * The refresh argument is not read. The flag is always recomputed from the stored login key,
     * so a null or empty key means logged out.
     */
    public boolean isLoggedIn(boolean refresh) {
        String loginKey = SFPreferences.getLoginKey(this.mContext);
        this.mUserIsLoggedIn = loginKey != null && loginKey.length() > 0;
        return this.mUserIsLoggedIn;
    }

    /**
     * Tells the server, then clears the in-memory session, the saved user and the stored login key
     * and logs out of Facebook before notifying listeners. The logout call is built while the key
     * is still stored, so it carries the key.
     */
    public void logOut() {
        // The server answer is ignored, and local state is cleared straight away without waiting
        // for the call to finish.
        SFApiUtils.getSecureService(this.mContext).logout().enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
            }
        });
        this.mUserIsLoggedIn = false;
        mLoginJsonObj = null;
        SFPreferences.clearCurrentUser(this.mContext);
        SFPreferences.setLoginKey(this.mContext, null);
        LoginManager.getInstance().logOut();
        sendUserLogOutEvent();
    }

    /**
     * Only delegates to handleLogin.
     */
    public void checkLogInAction(JSONObject loginJsonObj) {
        handleLogin(loginJsonObj);
    }

    public void checkLogInOnStartup() {
        // Asks the server about the stored session. The first element of the answer's "data" array
        // is treated as a login payload.
        Call<ResponseBody> checkLoginCall = SFApiUtils.getSecureService(this.mContext).checkLogin();
        checkLoginCall.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                Logger.d("onResponse call", call.toString());
                Logger.d("onResponse response", response.toString());
                if (response.isSuccessful()) {
                    try {
                        String resultString = response.body().string();
                        JSONObject resultObj = new JSONObject(resultString);
                        JSONArray data = resultObj.optJSONArray("data");

                        // An empty data array leaves the session as it was. A missing one throws
                        // inside the try, and the exception is only printed.
                        if (data.length() > 0) {
                            JSONObject loginObj = data.optJSONObject(0);
                            handleLogin(loginObj);
                            // Fetches the full profile only after handleLogin has saved the basic
                            // user; the profile then replaces that saved copy.
                            getUserProfile();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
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
     * On success, replaces the saved user with the parsed profile and raises a session-updated
     * event. Failed or unsuccessful requests change nothing.
     */
    private void getUserProfile() {
        Call<ResponseBody> getUserCall = SFApiUtils.getSecureService(this.mContext).getUserProfile();
        getUserCall.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                Logger.d("onResponse call", call.toString());
                Logger.d("onResponse response", response.toString());
                if (response.isSuccessful()) {
                    try {
                        String resultString = response.body().string();
                        JSONObject resultObj = new JSONObject(resultString);
                        JSONArray data = resultObj.optJSONArray("data");

                        if (data.length() > 0) {
                            SFUser user = parseUserProfile(data.optJSONObject(0));
                            SFPreferences.setCurrentUser(SFSessionManager.this.mContext, user);
                            sendUserSessionUpdatedEvent();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {

            }
        });
    }

    /**
     * Reads a profile answer: the user from "profile", the stats from the top level, the
     * editable fields from "userMeta" and the follow state from "follow".
     */
    public static SFUser parseUserProfile(JSONObject getUserObj) {
        Gson gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();
        SFUser user = gson.fromJson(getUserObj.optString("profile"), SFUser.class);
        SFUserStats stats = gson.fromJson(getUserObj.toString(), SFUserStats.class);
        user.setStats(stats);

        //extract meta, iterate and add for collection
        if (!getUserObj.isNull("userMeta")) {
            List<SFUserMeta> metaList = new ArrayList<SFUserMeta>();
            JSONArray userMeta = getUserObj.optJSONArray("userMeta");
            for (int i = 0; i < userMeta.length(); i++) {
                JSONObject metaObj = userMeta.optJSONObject(i);
                SFUserMeta newMeta = new SFUserMeta();
                newMeta.setName(metaObj.optString("name"));
                newMeta.setLabel(metaObj.optString("label"));
                // Options are parsed as a JSON list of strings only when present; otherwise
                // setOptions is not called.
                if (metaObj.optString("options").length() > 0) {
                    newMeta.setOptions(gson.fromJson(metaObj.optString("options"), new TypeToken<List<String>>() { }.getType()));
                }

                newMeta.setPlaceholder(metaObj.optString("placeholder"));
                newMeta.setValue(metaObj.optString("value"));
                metaList.add(newMeta);
            }
            user.setUserMeta(metaList);
        }
        if (!getUserObj.isNull("follow")) {
            JSONObject followedObj = getUserObj.optJSONObject("follow");
            // The value is compared as text, so both a boolean true and the string "true" (in any
            // case) count as following.
            user.setFollowing(followedObj.optString("isFollowing").equalsIgnoreCase("true"));
        }
        return user;
    }

    /**
     * Each listener is called inside its own catch, so a listener that throws does not stop the
     * rest from being notified.
     */
    private void sendUserLogInEvent() {
        for (SFSessionListener listener : this.listeners) {
            try {
                listener.onUserLogIn();
            } catch (Throwable ignored) {

            }
        }
    }

    /**
     * Same per-listener isolation as sendUserLogInEvent.
     */
    private void sendUserLogOutEvent() {
        for (SFSessionListener listener : this.listeners) {
            try {
                listener.onUserLogOut();
            } catch (Throwable ignored) {

            }
        }
    }

    /**
     * Same per-listener isolation as sendUserLogInEvent.
     */
    private void sendUserSessionUpdatedEvent() {
        for (SFSessionListener listener : this.listeners) {
            try {
                listener.onUserSessionUpdated();
            } catch (Throwable ignored) {

            }
        }
    }

    /**
     * Called only from updateUnreadNotificationNumber, with the count taken from the server
     * answer.
     */
    private void sendNotificationBadgeUpdatedEvent(int unreadNumber) {
        for (SFSessionListener listener : this.listeners) {
            try {
                listener.onNotificationBadgeUpdated(unreadNumber);
            } catch (Throwable ignored) {

            }
        }
    }

    /**
     * Reads the unread count as the first element of "data". A non-numeric value is sent as 0, and
     * an empty array sends no event.
     */
    public void updateUnreadNotificationNumber() {
        Call<ResponseBody> getUnreadNumberCall = SFApiUtils.getSecureService(this.mContext).getNotificationsUnreadNumber();
        getUnreadNumberCall.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                Logger.d("onResponse call", call.toString());
                Logger.d("onResponse response", response.toString());
                if (response.isSuccessful()) {
                    try {
                        String resultString = response.body().string();
                        JSONObject resultObj = new JSONObject(resultString);
                        JSONArray data = resultObj.optJSONArray("data");
                        if (data.length() > 0) {
                            int unreadNumber = data.optInt(0);

                            sendNotificationBadgeUpdatedEvent(unreadNumber);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Logger.d("onFailure call", call.toString());
                Logger.d("onFailure response", t.toString());
            }
        });
    }
}
