package com.jalmevia.master.models;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;

import com.jalmevia.master.R;
import com.jalmevia.master.util.SFPreferences;

/**
 * Brand colours of the current network.
 */
public class SFBrand {

    /**
     * The primary colour ("RRGGBB" or "#RRGGBB") from the stored network config, or
     * R.color.colorPrimary when no network or no colour is stored.
     */
    public static int getPrimaryColor(Context context) {
        SFNetwork network = SFPreferences.getCurrentNetwork(context);
        if (network != null && network.getNetworkInfo() != null) {
            String primaryColor = network.getNetworkInfo().getPrimaryColor();
            if (primaryColor != null && primaryColor.length() > 0) {
                return Color.parseColor("#" + primaryColor.replace("#", ""));
            }
        }
        return ContextCompat.getColor(context, R.color.colorPrimary);
    }
}
