package com.jalmevia.master.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import org.apache.commons.text.StrBuilder;

/**
 * Reward award (earned by reaching its progress).
 */
public class SFRewardAward implements Parcelable {
    @SerializedName("cid")
    @Expose
    private String cid;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("icon")
    @Expose
    private String icon;
    @SerializedName("share_message")
    @Expose
    private String shareMessage;
    @SerializedName("hearted")
    @Expose
    private String hearted;
    @SerializedName("hkey")
    @Expose
    private String hkey;
    @SerializedName("hvalue")
    @Expose
    private String hvalue;
    @SerializedName("progress")
    @Expose
    private SFRewardProgress progress;

    public SFRewardAward() {
    }

    public String getCid() {
        return cid;
    }

    public String getName() {
        return name;
    }

    public String getIcon() {
        return icon;
    }

    public String getShareMessage() {
        return shareMessage;
    }

    public String getHearted() {
        return hearted;
    }

    public String getHkey() {
        return hkey;
    }

    public String getHvalue() {
        return hvalue;
    }

    public SFRewardProgress getProgress() {
        return progress;
    }

    @Override
    public String toString() {
        return new StrBuilder()
                .append("cid", cid)
                .append("name", name)
                .append("icon", icon)
                .append("shareMessage", shareMessage)
                .append("hearted", hearted)
                .append("hkey", hkey)
                .append("hvalue", hvalue)
                .append("progress", progress)
                .toString();
    }

    protected SFRewardAward(Parcel in) {
        this.cid = (String) in.readValue(String.class.getClassLoader());
        this.name = (String) in.readValue(String.class.getClassLoader());
        this.icon = (String) in.readValue(String.class.getClassLoader());
        this.shareMessage = (String) in.readValue(String.class.getClassLoader());
        this.hearted = (String) in.readValue(String.class.getClassLoader());
        this.hkey = (String) in.readValue(String.class.getClassLoader());
        this.hvalue = (String) in.readValue(String.class.getClassLoader());
        this.progress = (SFRewardProgress) in.readValue(SFRewardProgress.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(cid);
        dest.writeValue(name);
        dest.writeValue(icon);
        dest.writeValue(shareMessage);
        dest.writeValue(hearted);
        dest.writeValue(hkey);
        dest.writeValue(hvalue);
        dest.writeValue(progress);
    }

    public static final Creator<SFRewardAward> CREATOR = new Creator<SFRewardAward>() {
        @Override
        public SFRewardAward createFromParcel(Parcel source) {
            return new SFRewardAward(source);
        }

        @Override
        public SFRewardAward[] newArray(int size) {
            return new SFRewardAward[size];
        }
    };
}
