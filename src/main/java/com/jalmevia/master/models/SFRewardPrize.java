package com.jalmevia.master.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.text.StrBuilder;

/**
 * Reward prize that can be bought with points.
 */
public class SFRewardPrize implements Parcelable {
    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("img")
    @Expose
    private String img;
    @SerializedName("description_inside")
    @Expose
    private String descriptionInside;
    @SerializedName("description_outside")
    @Expose
    private String descriptionOutside;
    @SerializedName("available_int")
    @Expose
    private String availableInt;
    @SerializedName("limit_per")
    @Expose
    private String limitPer;
    @SerializedName("is_redeemable")
    @Expose
    private String isRedeemable;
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
    @SerializedName("options")
    @Expose
    private List<SFRewardPrizeOption> options;

    public SFRewardPrize() {
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getImg() {
        return img;
    }

    public String getDescriptionInside() {
        return descriptionInside;
    }

    public String getDescriptionOutside() {
        return descriptionOutside;
    }

    public String getAvailableInt() {
        return availableInt;
    }

    public String getLimitPer() {
        return limitPer;
    }

    public String getIsRedeemable() {
        return isRedeemable;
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

    public List<SFRewardPrizeOption> getOptions() {
        return options;
    }

    @Override
    public String toString() {
        return new StrBuilder()
                .append("id", id)
                .append("title", title)
                .append("img", img)
                .append("descriptionInside", descriptionInside)
                .append("descriptionOutside", descriptionOutside)
                .append("availableInt", availableInt)
                .append("limitPer", limitPer)
                .append("isRedeemable", isRedeemable)
                .append("shareMessage", shareMessage)
                .append("hearted", hearted)
                .append("hkey", hkey)
                .append("hvalue", hvalue)
                .append("progress", progress)
                .append("options", options)
                .toString();
    }

    protected SFRewardPrize(Parcel in) {
        this.id = (String) in.readValue(String.class.getClassLoader());
        this.title = (String) in.readValue(String.class.getClassLoader());
        this.img = (String) in.readValue(String.class.getClassLoader());
        this.descriptionInside = (String) in.readValue(String.class.getClassLoader());
        this.descriptionOutside = (String) in.readValue(String.class.getClassLoader());
        this.availableInt = (String) in.readValue(String.class.getClassLoader());
        this.limitPer = (String) in.readValue(String.class.getClassLoader());
        this.isRedeemable = (String) in.readValue(String.class.getClassLoader());
        this.shareMessage = (String) in.readValue(String.class.getClassLoader());
        this.hearted = (String) in.readValue(String.class.getClassLoader());
        this.hkey = (String) in.readValue(String.class.getClassLoader());
        this.hvalue = (String) in.readValue(String.class.getClassLoader());
        this.progress = (SFRewardProgress) in.readValue(SFRewardProgress.class.getClassLoader());
        this.options = new ArrayList<>();
        in.readList(this.options, SFRewardPrizeOption.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(id);
        dest.writeValue(title);
        dest.writeValue(img);
        dest.writeValue(descriptionInside);
        dest.writeValue(descriptionOutside);
        dest.writeValue(availableInt);
        dest.writeValue(limitPer);
        dest.writeValue(isRedeemable);
        dest.writeValue(shareMessage);
        dest.writeValue(hearted);
        dest.writeValue(hkey);
        dest.writeValue(hvalue);
        dest.writeValue(progress);
        dest.writeList(options);
    }

    public static final Creator<SFRewardPrize> CREATOR = new Creator<SFRewardPrize>() {
        @Override
        public SFRewardPrize createFromParcel(Parcel source) {
            return new SFRewardPrize(source);
        }

        @Override
        public SFRewardPrize[] newArray(int size) {
            return new SFRewardPrize[size];
        }
    };
}
