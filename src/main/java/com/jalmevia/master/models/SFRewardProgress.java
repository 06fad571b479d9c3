package com.jalmevia.master.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Progress towards a reward: percent is numeric text, text is the label shown with it.
 */
public class SFRewardProgress {
    @SerializedName("percent")
    @Expose
    private String percent;
    @SerializedName("text")
    @Expose
    private String text;

    public String getPercent() {
        return percent;
    }

    public String getText() {
        return text;
    }
}
