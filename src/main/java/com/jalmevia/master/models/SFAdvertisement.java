package com.jalmevia.master.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import org.apache.commons.text.StrBuilder;

/**
 * Advertisement shown in a feed. media is the image url and url the link it opens.
 */
public class SFAdvertisement implements Parcelable {
    @SerializedName("media")
    @Expose
    private String media;
    @SerializedName("url")
    @Expose
    private String url;
    @SerializedName("hkey")
    @Expose
    private String hkey;
    @SerializedName("hvalue")
    @Expose
    private String hvalue;
    private String mediaFullImagePath;

    public SFAdvertisement() {
    }

    public String getMedia() {
        return media;
    }

    public String getUrl() {
        return url;
    }

    public String getHkey() {
        return hkey;
    }

    public String getHvalue() {
        return hvalue;
    }

    public String getMediaFullImagePath() {
        return mediaFullImagePath;
    }

    public void setMediaFullImagePath(String mediaFullImagePath) {
        this.mediaFullImagePath = mediaFullImagePath;
    }

    @Override
    public String toString() {
        return new StrBuilder()
                .append("media", media)
                .append("url", url)
                .append("hkey", hkey)
                .append("hvalue", hvalue)
                .append("mediaFullImagePath", mediaFullImagePath)
                .toString();
    }

    protected SFAdvertisement(Parcel in) {
        this.media = (String) in.readValue(String.class.getClassLoader());
        this.url = (String) in.readValue(String.class.getClassLoader());
        this.hkey = (String) in.readValue(String.class.getClassLoader());
        this.hvalue = (String) in.readValue(String.class.getClassLoader());
        this.mediaFullImagePath = (String) in.readValue(String.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(media);
        dest.writeValue(url);
        dest.writeValue(hkey);
        dest.writeValue(hvalue);
        dest.writeValue(mediaFullImagePath);
    }

    public static final Creator<SFAdvertisement> CREATOR = new Creator<SFAdvertisement>() {
        @Override
        public SFAdvertisement createFromParcel(Parcel source) {
            return new SFAdvertisement(source);
        }

        @Override
        public SFAdvertisement[] newArray(int size) {
            return new SFAdvertisement[size];
        }
    };
}
