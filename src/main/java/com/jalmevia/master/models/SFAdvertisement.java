package com.jalmevia.master.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Advertisement shown in a feed. media is the image url and url the link it opens.
 */
public class SFAdvertisement {
    @SerializedName("media")
    @Expose
    private String media;
    @SerializedName("url")
    @Expose
    private String url;
    @SerializedName("hkey")
    @Expose
    private String hkey;
    @SerializedName("hvalue")
    @Expose
    private String hvalue;

    public String getMedia() {
        return media;
    }

    public String getUrl() {
        return url;
    }

    public String getHkey() {
        return hkey;
    }

    public String getHvalue() {
        return hvalue;
    }

    /**
     * The feed's ad image is its media url.
     */
    public String getMediaFullImagePath() {
        return media;
    }
}
