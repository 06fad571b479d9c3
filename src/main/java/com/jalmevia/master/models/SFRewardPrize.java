/*
 * One reward prize read by Gson: its title, image, inside and outside descriptions, availability
 * and limit values, redeemable flag, share and heart data, progress and purchase options. Every
 * scalar is kept as text, even values named like numbers or flags, so any conversion to numbers or
 * booleans happens in callers. Gson builds progress and options from nested JSON: one
 * SFRewardProgress object and a list of SFRewardPrizeOption entries. There are no setters, so a
 * prize stays as parsed.
 */
package com.jalmevia.master.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reward prize that can be bought with points.
 */
public class SFRewardPrize {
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
    /**
     * Stored as text despite the _int in its key. Callers must parse it and handle null, which is
     * what a missing key leaves.
     */
    @SerializedName("available_int")
    @Expose
    private String availableInt;
    @SerializedName("limit_per")
    @Expose
    private String limitPer;
    /**
     * Also text, so a caller checks its string value rather than a boolean.
     */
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
    /**
     * Null when the key is absent, because Gson creates the list only when the JSON contains one.
     */
    @SerializedName("options")
    @Expose
    private List<SFRewardPrizeOption> options;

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
}
