/*
 * One leaderboard row read by Gson: the user id, username, profile picture and point total. The
 * total arrives as text that is already formatted, so this class does no number formatting and
 * returns it as given.
 */
package com.jalmevia.master.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Leaderboard entry.
 */
public class SFLeader {
    @SerializedName("uid")
    @Expose
    private String uid;
    @SerializedName("username")
    @Expose
    private String username;
    @SerializedName("profile_pic")
    @Expose
    private String profilePic;
    @SerializedName("total_points_formatted")
    @Expose
    private String totalPointsFormatted;

    public String getUid() {
        return uid;
    }

    public String getUsername() {
        return username;
    }

    public String getProfilePic() {
        return profilePic;
    }

    public String getTotalPointsFormatted() {
        return totalPointsFormatted;
    }
}
