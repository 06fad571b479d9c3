package com.jalmevia.master.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import org.apache.commons.text.StrBuilder;

/**
 * Fan cam sticker art, grouped by category.
 */
public class SFArt implements Parcelable {
    @SerializedName("category")
    @Expose
    private String category;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("media")
    @Expose
    private String media;

    public SFArt() {
    }

    public String getCategory() {
        return category;
    }

    public String getName() {
        return name;
    }

    public String getMedia() {
        return media;
    }

    @Override
    public String toString() {
        return new StrBuilder()
                .append("category", category)
                .append("name", name)
                .append("media", media)
                .toString();
    }

    protected SFArt(Parcel in) {
        this.category = (String) in.readValue(String.class.getClassLoader());
        this.name = (String) in.readValue(String.class.getClassLoader());
        this.media = (String) in.readValue(String.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(category);
        dest.writeValue(name);
        dest.writeValue(media);
    }

    public static final Creator<SFArt> CREATOR = new Creator<SFArt>() {
        @Override
        public SFArt createFromParcel(Parcel source) {
            return new SFArt(source);
        }

        @Override
        public SFArt[] newArray(int size) {
            return new SFArt[size];
        }
    };
}
