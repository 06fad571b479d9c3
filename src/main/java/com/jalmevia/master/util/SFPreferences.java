/*
 * Saves and loads app state in one private SharedPreferences store: each setter writes a single
 * key with apply, and each getter reads that key back with a fixed default. The network and the
 * user are turned into JSON with Gson on write and rebuilt on read. A getter therefore returns a
 * new object each time, and edits to it stay unsaved until the matching setter runs. The device
 * uuid is created by its getter on the first read.
 */
package com.jalmevia.master.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.jalmevia.master.models.SFNetwork;
import com.jalmevia.master.models.SFUser;

import java.util.UUID;

/**
 * SFPreferences.java - Keeps the current network, user, login key, device uuid and app flags on the
 * device. Models are stored as plain Gson JSON, so fields without @Expose (network info, module
 * api_params, user stats) survive the round trip.
 */
public class SFPreferences
{
    /**
     * Used as the store's file name; a different name would open another, empty store and none of
     * the saved values would be read.
     */
    private static final String KEY_PREFERENCES_STORE_NAME = "com.jalmevia.master.preferences.";

    /**
     * Key names as saved on disk; renaming one leaves its old value stored but never read.
     */
    private static final String KEY_CURRENT_NETWORK = "KEY_CURRENT_NETWORK";
    private static final String KEY_CURRENT_USER = "KEY_CURRENT_USER";
    private static final String KEY_LOGIN_KEY = "KEY_LOGIN_KEY";
    private static final String KEY_UUID = "KEY_UUID";
    private static final String KEY_APP_TYPE = "KEY_APP_TYPE";
    private static final String KEY_SHOULD_INSTALL_NETWORK = "KEY_SHOULD_INSTALL_NETWORK";
    private static final String KEY_TUTORIAL_COMPLETE = "KEY_TUTORIAL_COMPLETE";

    private static SharedPreferences getPreferences (Context context)
    {
        return context.getSharedPreferences (KEY_PREFERENCES_STORE_NAME, Context.MODE_PRIVATE);
    }

    public static void setCurrentNetwork (Context context, SFNetwork network)
    {
        // apply updates the in-memory store at once and writes to disk in the background, so a get
        // right after sees the new value.
        getPreferences (context).edit ().putString (KEY_CURRENT_NETWORK, new Gson ().toJson (network)).apply ();
    }

    public static SFNetwork getCurrentNetwork (Context context)
    {
        String json = getPreferences (context).getString (KEY_CURRENT_NETWORK, null);
        // Null when nothing was ever saved under the key.
        return (json != null) ? new Gson ().fromJson (json, SFNetwork.class) : null;
    }

    public static void setCurrentUser (Context context, SFUser user)
    {
        getPreferences (context).edit ().putString (KEY_CURRENT_USER, new Gson ().toJson (user)).apply ();
    }

    public static SFUser getCurrentUser (Context context)
    {
        String json = getPreferences (context).getString (KEY_CURRENT_USER, null);
        return (json != null) ? new Gson ().fromJson (json, SFUser.class) : null;
    }

    public static void clearCurrentUser (Context context)
    {
        // Removes only the user; the login key and the network stay stored.
        getPreferences (context).edit ().remove (KEY_CURRENT_USER).apply ();
    }

    public static void setLoginKey (Context context, String loginKey)
    {
        getPreferences (context).edit ().putString (KEY_LOGIN_KEY, loginKey).apply ();
    }

    public static String getLoginKey (Context context)
    {
        return getPreferences (context).getString (KEY_LOGIN_KEY, null);
    }

    /**
     * The device uuid is made once and kept, so it is never null.
     */
    public static String getUUID (Context context)
    {
        String uuid = getPreferences (context).getString (KEY_UUID, null);
        if (uuid == null)
        {
            uuid = UUID.randomUUID ().toString ();
            // apply makes the new value visible at once, so a second call in the same process
            // returns the same uuid.
            getPreferences (context).edit ().putString (KEY_UUID, uuid).apply ();
        }
        return uuid;
    }

    public static void setAppType (Context context, int appType)
    {
        getPreferences (context).edit ().putInt (KEY_APP_TYPE, appType).apply ();
    }

    public static int getAppType (Context context)
    {
        // 0 when no type was ever saved.
        return getPreferences (context).getInt (KEY_APP_TYPE, 0);
    }

    public static void setShouldInstallNetwork (Context context, boolean shouldInstall)
    {
        getPreferences (context).edit ().putBoolean (KEY_SHOULD_INSTALL_NETWORK, shouldInstall).apply ();
    }

    public static boolean getShouldInstallNetwork (Context context)
    {
        return getPreferences (context).getBoolean (KEY_SHOULD_INSTALL_NETWORK, false);
    }

    public static void setTutorialComplete (Context context, boolean complete)
    {
        getPreferences (context).edit ().putBoolean (KEY_TUTORIAL_COMPLETE, complete).apply ();
    }

    public static boolean isTutorialComplete (Context context)
    {
        return getPreferences (context).getBoolean (KEY_TUTORIAL_COMPLETE, false);
    }
}
