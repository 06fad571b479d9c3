package com.jalmevia.master.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import org.apache.commons.text.StrBuilder;

/**
 * Progress towards a reward: percent is numeric text, text is the label shown with it.
 */
public class SFRewardProgress implements Parcelable {
    @SerializedName("percent")
    @Expose
    private String percent;
    @SerializedName("text")
    @Expose
    private String text;

    public SFRewardProgress() {
    }

    public String getPercent() {
        return percent;
    }

    public String getText() {
        return text;
    }

    @Override
    public String toString() {
        return new StrBuilder()
                .append("percent", percent)
                .append("text", text)
                .toString();
    }

    protected SFRewardProgress(Parcel in) {
        this.percent = (String) in.readValue(String.class.getClassLoader());
        this.text = (String) in.readValue(String.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(percent);
        dest.writeValue(text);
    }

    public static final Creator<SFRewardProgress> CREATOR = new Creator<SFRewardProgress>() {
        @Override
        public SFRewardProgress createFromParcel(Parcel source) {
            return new SFRewardProgress(source);
        }

        @Override
        public SFRewardProgress[] newArray(int size) {
            return new SFRewardProgress[size];
        }
    };
}
