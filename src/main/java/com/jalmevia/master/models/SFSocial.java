/*
 * One social feed post read by Gson: the user_name and user values, post text, network name, media
 * address, author image, author address and post time. Every field stays as the server's text, and
 * tx is not parsed here, so callers convert it to a time themselves. There are no setters, so a
 * post stays as parsed.
 */
package com.jalmevia.master.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Social feed post. tx is the post time as yyyy-MM-dd HH:mm:ss.
 */
public class SFSocial {
    @SerializedName("user_name")
    @Expose
    private String userName;
    @SerializedName("user")
    @Expose
    private String user;
    @SerializedName("text")
    @Expose
    private String text;
    @SerializedName("social_network")
    @Expose
    private String socialNetwork;
    @SerializedName("media_url")
    @Expose
    private String mediaUrl;
    @SerializedName("user_img")
    @Expose
    private String userImg;
    @SerializedName("user_url")
    @Expose
    private String userUrl;
    @SerializedName("tx")
    @Expose
    private String tx;

    public String getUserName() {
        return userName;
    }

    public String getUser() {
        return user;
    }

    public String getText() {
        return text;
    }

    public String getSocialNetwork() {
        return socialNetwork;
    }

    public String getMediaUrl() {
        return mediaUrl;
    }

    public String getUserImg() {
        return userImg;
    }

    public String getUserUrl() {
        return userUrl;
    }

    public String getTx() {
        return tx;
    }
}
