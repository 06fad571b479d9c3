/*
 * One roster card read by Gson, with a photo, card name and short bio. mediaUrlString has no
 * @SerializedName and is filled only through its setter after parsing, so it stays null until a
 * caller sets it.
 */
package com.jalmevia.master.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Roster card. mediaUrlString is set by hand from media[0].media_url.
 */
public class SFRoster {
    @SerializedName("photo")
    @Expose
    private String photo;
    @SerializedName("card_name")
    @Expose
    private String cardName;
    @SerializedName("short_bio")
    @Expose
    private String shortBio;
    private String mediaUrlString;

    public String getPhoto() {
        return photo;
    }

    public String getCardName() {
        return cardName;
    }

    public String getShortBio() {
        return shortBio;
    }

    public String getMediaUrlString() {
        return mediaUrlString;
    }

    public void setMediaUrlString(String mediaUrlString) {
        this.mediaUrlString = mediaUrlString;
    }
}
