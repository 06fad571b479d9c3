package com.jalmevia.master.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import org.apache.commons.text.StrBuilder;

/**
 * Entry of a list module.
 */
public class SFList implements Parcelable {
    @SerializedName("display")
    @Expose
    private String display;
    @SerializedName("image_url")
    @Expose
    private String imageUrl;

    public SFList() {
    }

    public String getDisplay() {
        return display;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    @Override
    public String toString() {
        return new StrBuilder()
                .append("display", display)
                .append("imageUrl", imageUrl)
                .toString();
    }

    protected SFList(Parcel in) {
        this.display = (String) in.readValue(String.class.getClassLoader());
        this.imageUrl = (String) in.readValue(String.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(display);
        dest.writeValue(imageUrl);
    }

    public static final Creator<SFList> CREATOR = new Creator<SFList>() {
        @Override
        public SFList createFromParcel(Parcel source) {
            return new SFList(source);
        }

        @Override
        public SFList[] newArray(int size) {
            return new SFList[size];
        }
    };
}
