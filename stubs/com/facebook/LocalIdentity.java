/*
 * Part of the Facebook SDK stand-in (no SDK class): the identity the stand-in signs in with, since
 * no Facebook account can be reached here. It belongs to this device: the id is made once at
 * random and kept in the stand-in's own preferences, the name is the device's name (Settings'
 * device name, else the model). There is no canned user.
 */
package com.facebook;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.provider.Settings;

import java.util.Random;

public final class LocalIdentity {

    private static LocalIdentity sCurrent;

    public final String id;
    public final String name;

    private LocalIdentity(String id, String name) {
        this.id = id;
        this.name = name;
    }

    /** The device's identity; becomes the current one. */
    public static LocalIdentity load(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("com.facebook.standin", Context.MODE_PRIVATE);
        String id = prefs.getString("id", null);
        if (id == null) {
            id = String.valueOf(1000000000L + (long) (new Random().nextDouble() * 8999999999L));
            prefs.edit().putString("id", id).apply();
        }
        String name = null;
        if (Build.VERSION.SDK_INT >= 25) {
            name = Settings.Global.getString(context.getContentResolver(), Settings.Global.DEVICE_NAME);
        }
        if (name == null || name.length() == 0) {
            name = Build.MODEL;
        }
        sCurrent = new LocalIdentity(id, name);
        return sCurrent;
    }

    /** The identity of the last log in, or null. */
    public static LocalIdentity current() {
        return sCurrent;
    }
}
