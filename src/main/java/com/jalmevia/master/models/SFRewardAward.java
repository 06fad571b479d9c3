/*
 * One reward award read by Gson: its id, name, icon, share message, hearted flag, the hkey and
 * hvalue pair, and a nested progress object. Every field is text except progress, which Gson
 * builds as an SFRewardProgress from the nested JSON object. There are no setters, so the values
 * stay as parsed.
 */
package com.jalmevia.master.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reward award (earned by reaching its progress).
 */
public class SFRewardAward {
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
    /**
     * hearted is text, not a boolean, so callers compare its string value themselves.
     */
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
}
