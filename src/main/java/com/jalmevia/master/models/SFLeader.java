package com.jalmevia.master.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import org.apache.commons.text.StrBuilder;

/**
 * Leaderboard entry.
 */
public class SFLeader implements Parcelable {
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

    public SFLeader() {
    }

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

    @Override
    public String toString() {
        return new StrBuilder()
                .append("uid", uid)
                .append("username", username)
                .append("profilePic", profilePic)
                .append("totalPointsFormatted", totalPointsFormatted)
                .toString();
    }

    protected SFLeader(Parcel in) {
        this.uid = (String) in.readValue(String.class.getClassLoader());
        this.username = (String) in.readValue(String.class.getClassLoader());
        this.profilePic = (String) in.readValue(String.class.getClassLoader());
        this.totalPointsFormatted = (String) in.readValue(String.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(uid);
        dest.writeValue(username);
        dest.writeValue(profilePic);
        dest.writeValue(totalPointsFormatted);
    }

    public static final Creator<SFLeader> CREATOR = new Creator<SFLeader>() {
        @Override
        public SFLeader createFromParcel(Parcel source) {
            return new SFLeader(source);
        }

        @Override
        public SFLeader[] newArray(int size) {
            return new SFLeader[size];
        }
    };
}
