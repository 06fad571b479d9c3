package com.jalmevia.master.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import org.apache.commons.text.StrBuilder;

/**
 * Offer shown in the offers list and the home feed.
 */
public class SFOffer implements Parcelable {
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

    public SFOffer() {
    }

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

    @Override
    public String toString() {
        return new StrBuilder()
                .append("oid", oid)
                .append("title", title)
                .append("description", description)
                .append("img", img)
                .append("expiresFormatted", expiresFormatted)
                .append("shareMessage", shareMessage)
                .append("hkey", hkey)
                .append("hvalue", hvalue)
                .toString();
    }

    protected SFOffer(Parcel in) {
        this.oid = (String) in.readValue(String.class.getClassLoader());
        this.title = (String) in.readValue(String.class.getClassLoader());
        this.description = (String) in.readValue(String.class.getClassLoader());
        this.img = (String) in.readValue(String.class.getClassLoader());
        this.expiresFormatted = (String) in.readValue(String.class.getClassLoader());
        this.shareMessage = (String) in.readValue(String.class.getClassLoader());
        this.hkey = (String) in.readValue(String.class.getClassLoader());
        this.hvalue = (String) in.readValue(String.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(oid);
        dest.writeValue(title);
        dest.writeValue(description);
        dest.writeValue(img);
        dest.writeValue(expiresFormatted);
        dest.writeValue(shareMessage);
        dest.writeValue(hkey);
        dest.writeValue(hvalue);
    }

    public static final Creator<SFOffer> CREATOR = new Creator<SFOffer>() {
        @Override
        public SFOffer createFromParcel(Parcel source) {
            return new SFOffer(source);
        }

        @Override
        public SFOffer[] newArray(int size) {
            return new SFOffer[size];
        }
    };
}
