/*
 * One entry of a list module read by Gson, holding the text to display and an image address from
 * the image_url key.
 */
package com.jalmevia.master.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Entry of a list module.
 */
public class SFList {
    @SerializedName("display")
    @Expose
    private String display;
    @SerializedName("image_url")
    @Expose
    private String imageUrl;

    public String getDisplay() {
        return display;
    }

    public String getImageUrl() {
        return imageUrl;
    }
}
