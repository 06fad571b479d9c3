/*
 * Gson model of one sticker with category, name and media strings. It has no setters, so its
 * values come only from deserialization.
 */
package com.jalmevia.master.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Fan cam sticker art, grouped by category.
 */
public class SFArt {
    @SerializedName("category")
    @Expose
    private String category;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("media")
    @Expose
    private String media;

    public String getCategory() {
        return category;
    }

    public String getName() {
        return name;
    }

    public String getMedia() {
        return media;
    }
}
