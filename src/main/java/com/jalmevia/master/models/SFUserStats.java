/*
 * Holds user stats read by Gson from a response: points, place, fans count, check-ins and rewards,
 * all kept as text. The class is Parcelable, so the stats can travel in Android intents or
 * bundles. writeToParcel and the Parcel constructor move the five fields in one fixed order, and
 * CREATOR rebuilds the object.
 */
package com.jalmevia.master.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import org.apache.commons.text.StrBuilder;

/**
 * User stats read from the top level of the login and profile responses.
 */
public class SFUserStats implements Parcelable {
    @SerializedName("points")
    @Expose
    private String points;
    @SerializedName("place")
    @Expose
    private String place;
    @SerializedName("fans_count")
    @Expose
    private String fansCount;
    @SerializedName("checkins")
    @Expose
    private String checkins;
    @SerializedName("rewards")
    @Expose
    private String rewards;

    /**
     * This public no-argument constructor is declared because adding the Parcel constructor
     * removes Java's default one.
     */
    public SFUserStats() {
    }

    public String getPoints() {
        return points;
    }

    public String getPlace() {
        return place;
    }

    public String getFansCount() {
        return fansCount;
    }

    public String getCheckins() {
        return checkins;
    }

    public String getRewards() {
        return rewards;
    }

    @Override
    public String toString() {
        return new StrBuilder()
                .append("points", points)
                .append("place", place)
                .append("fansCount", fansCount)
                .append("checkins", checkins)
                .append("rewards", rewards)
                .toString();
    }

    /**
     * Reads the five values in the same order writeToParcel writes them; reordering either side
     * shifts every later field. writeValue tags nulls, so a missing stat comes back as null.
     */
    protected SFUserStats(Parcel in) {
        this.points = (String) in.readValue(String.class.getClassLoader());
        this.place = (String) in.readValue(String.class.getClassLoader());
        this.fansCount = (String) in.readValue(String.class.getClassLoader());
        this.checkins = (String) in.readValue(String.class.getClassLoader());
        this.rewards = (String) in.readValue(String.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        // 0 means the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here (points, place, fansCount, checkins, rewards) is the order the
        // Parcel constructor reads them in.
        dest.writeValue(points);
        dest.writeValue(place);
        dest.writeValue(fansCount);
        dest.writeValue(checkins);
        dest.writeValue(rewards);
    }

    /**
     * Android finds this field by the exact name CREATOR when unparceling this type; newArray
     * allocates typed arrays of stats.
     */
    public static final Creator<SFUserStats> CREATOR = new Creator<SFUserStats>() {
        @Override
        public SFUserStats createFromParcel(Parcel source) {
            return new SFUserStats(source);
        }

        @Override
        public SFUserStats[] newArray(int size) {
            return new SFUserStats[size];
        }
    };
}
