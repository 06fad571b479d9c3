/*
 * One notification for the current user, read by Gson: its id, message text, already-formatted
 * text from tx_formatted and an image address from full_message_image. There are no setters, so a
 * notification stays as parsed.
 */
package com.jalmevia.master.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Notification of the current user.
 */
public class SFNotification {
    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("tx_formatted")
    @Expose
    private String txFormatted;
    @SerializedName("full_message_image")
    @Expose
    private String fullMessageImage;

    public String getId() {
        return id;
    }

    public String getMessage() {
        return message;
    }

    public String getTxFormatted() {
        return txFormatted;
    }

    public String getFullMessageImage() {
        return fullMessageImage;
    }
}
