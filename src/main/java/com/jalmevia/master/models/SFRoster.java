package com.jalmevia.master.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import org.apache.commons.text.StrBuilder;

/**
 * Roster card. mediaUrlString is set by hand from media[0].media_url.
 */
public class SFRoster implements Parcelable {
    @SerializedName("photo")
    @Expose
    private String photo;
    @SerializedName("card_name")
    @Expose
    private String cardName;
    @SerializedName("short_bio")
    @Expose
    private String shortBio;
    private String mediaUrlString;

    public SFRoster() {
    }

    public String getPhoto() {
        return photo;
    }

    public String getCardName() {
        return cardName;
    }

    public String getShortBio() {
        return shortBio;
    }

    public String getMediaUrlString() {
        return mediaUrlString;
    }

    public void setMediaUrlString(String mediaUrlString) {
        this.mediaUrlString = mediaUrlString;
    }

    @Override
    public String toString() {
        return new StrBuilder()
                .append("photo", photo)
                .append("cardName", cardName)
                .append("shortBio", shortBio)
                .append("mediaUrlString", mediaUrlString)
                .toString();
    }

    protected SFRoster(Parcel in) {
        this.photo = (String) in.readValue(String.class.getClassLoader());
        this.cardName = (String) in.readValue(String.class.getClassLoader());
        this.shortBio = (String) in.readValue(String.class.getClassLoader());
        this.mediaUrlString = (String) in.readValue(String.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(photo);
        dest.writeValue(cardName);
        dest.writeValue(shortBio);
        dest.writeValue(mediaUrlString);
    }

    public static final Creator<SFRoster> CREATOR = new Creator<SFRoster>() {
        @Override
        public SFRoster createFromParcel(Parcel source) {
            return new SFRoster(source);
        }

        @Override
        public SFRoster[] newArray(int size) {
            return new SFRoster[size];
        }
    };
}
