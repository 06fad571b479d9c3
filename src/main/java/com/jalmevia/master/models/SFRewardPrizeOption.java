package com.jalmevia.master.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Option of a reward prize (for example a size).
 */
public class SFRewardPrizeOption {
    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("option_name")
    @Expose
    private String optionName;

    public String getId() {
        return id;
    }

    public String getOptionName() {
        return optionName;
    }
}
