/*
 * One offer read by Gson, with its id, title, description, image, already-formatted expiry text
 * and share message. hkey and hvalue are kept exactly as the server returned them; this class only
 * exposes them. There are no setters, so an offer stays as parsed.
 */
package com.jalmevia.master.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Offer shown in the offers list and the home feed.
 */
public class SFOffer {
    /**
     * oid is kept as text, like every field here, so ids are never converted or checked.
     */
    @SerializedName("oid")
    @Expose
    private String oid;
    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("description")
    @Expose
    private String description;
    @SerializedName("img")
    @Expose
    private String img;
    @SerializedName("expires_formatted")
    @Expose
    private String expiresFormatted;
    @SerializedName("share_message")
    @Expose
    private String shareMessage;
    @SerializedName("hkey")
    @Expose
    private String hkey;
    @SerializedName("hvalue")
    @Expose
    private String hvalue;

    public String getOid() {
        return oid;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getImg() {
        return img;
    }

    public String getExpiresFormatted() {
        return expiresFormatted;
    }

    public String getShareMessage() {
        return shareMessage;
    }

    public String getHkey() {
        return hkey;
    }

    public String getHvalue() {
        return hvalue;
    }
}
