/*
 * Holds one user trophy read by Gson: title, message, icon name and unlocked flag, all kept as
 * text, so unlocked is compared as a string. The class is Parcelable, so trophies can be passed
 * between Android components. writeToParcel and the Parcel constructor handle the four fields in
 * one fixed order, and CREATOR rebuilds them.
 */
package com.jalmevia.master.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import org.apache.commons.text.StrBuilder;

/**
 * Trophy of a user. media names the trophy icon and unlocked is "1" once earned.
 */
public class SFUserTrophy implements Parcelable {
    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("media")
    @Expose
    private String media;
    @SerializedName("unlocked")
    @Expose
    private String unlocked;

    /**
     * Declared because adding the Parcel constructor removes Java's default no-argument
     * constructor.
     */
    public SFUserTrophy() {
    }

    public String getTitle() {
        return title;
    }

    public String getMessage() {
        return message;
    }

    public String getMedia() {
        return media;
    }

    public String getUnlocked() {
        return unlocked;
    }

    @Override
    public String toString() {
        return new StrBuilder()
                .append("title", title)
                .append("message", message)
                .append("media", media)
                .append("unlocked", unlocked)
                .toString();
    }

    /**
     * Must read in the same order as writeToParcel: title, message, media, unlocked. Nulls written
     * by writeValue are read back as null.
     */
    protected SFUserTrophy(Parcel in) {
        this.title = (String) in.readValue(String.class.getClassLoader());
        this.message = (String) in.readValue(String.class.getClassLoader());
        this.media = (String) in.readValue(String.class.getClassLoader());
        this.unlocked = (String) in.readValue(String.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        // 0 means no file descriptors are written into the parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(title);
        dest.writeValue(message);
        dest.writeValue(media);
        dest.writeValue(unlocked);
    }

    /**
     * Android looks up this field by the exact name CREATOR; newArray lets it allocate typed
     * arrays of trophies.
     */
    public static final Creator<SFUserTrophy> CREATOR = new Creator<SFUserTrophy>() {
        @Override
        public SFUserTrophy createFromParcel(Parcel source) {
            return new SFUserTrophy(source);
        }

        @Override
        public SFUserTrophy[] newArray(int size) {
            return new SFUserTrophy[size];
        }
    };
}
