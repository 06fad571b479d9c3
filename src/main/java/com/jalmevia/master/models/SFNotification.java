package com.jalmevia.master.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import org.apache.commons.text.StrBuilder;

/**
 * Notification of the current user.
 */
public class SFNotification implements Parcelable {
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

    public SFNotification() {
    }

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

    @Override
    public String toString() {
        return new StrBuilder()
                .append("id", id)
                .append("message", message)
                .append("txFormatted", txFormatted)
                .append("fullMessageImage", fullMessageImage)
                .toString();
    }

    protected SFNotification(Parcel in) {
        this.id = (String) in.readValue(String.class.getClassLoader());
        this.message = (String) in.readValue(String.class.getClassLoader());
        this.txFormatted = (String) in.readValue(String.class.getClassLoader());
        this.fullMessageImage = (String) in.readValue(String.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(id);
        dest.writeValue(message);
        dest.writeValue(txFormatted);
        dest.writeValue(fullMessageImage);
    }

    public static final Creator<SFNotification> CREATOR = new Creator<SFNotification>() {
        @Override
        public SFNotification createFromParcel(Parcel source) {
            return new SFNotification(source);
        }

        @Override
        public SFNotification[] newArray(int size) {
            return new SFNotification[size];
        }
    };
}
