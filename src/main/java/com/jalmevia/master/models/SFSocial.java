package com.jalmevia.master.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import org.apache.commons.text.StrBuilder;

/**
 * Social feed post. tx is the post time as yyyy-MM-dd HH:mm:ss.
 */
public class SFSocial implements Parcelable {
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

    public SFSocial() {
    }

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

    @Override
    public String toString() {
        return new StrBuilder()
                .append("userName", userName)
                .append("user", user)
                .append("text", text)
                .append("socialNetwork", socialNetwork)
                .append("mediaUrl", mediaUrl)
                .append("userImg", userImg)
                .append("userUrl", userUrl)
                .append("tx", tx)
                .toString();
    }

    protected SFSocial(Parcel in) {
        this.userName = (String) in.readValue(String.class.getClassLoader());
        this.user = (String) in.readValue(String.class.getClassLoader());
        this.text = (String) in.readValue(String.class.getClassLoader());
        this.socialNetwork = (String) in.readValue(String.class.getClassLoader());
        this.mediaUrl = (String) in.readValue(String.class.getClassLoader());
        this.userImg = (String) in.readValue(String.class.getClassLoader());
        this.userUrl = (String) in.readValue(String.class.getClassLoader());
        this.tx = (String) in.readValue(String.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(userName);
        dest.writeValue(user);
        dest.writeValue(text);
        dest.writeValue(socialNetwork);
        dest.writeValue(mediaUrl);
        dest.writeValue(userImg);
        dest.writeValue(userUrl);
        dest.writeValue(tx);
    }

    public static final Creator<SFSocial> CREATOR = new Creator<SFSocial>() {
        @Override
        public SFSocial createFromParcel(Parcel source) {
            return new SFSocial(source);
        }

        @Override
        public SFSocial[] newArray(int size) {
            return new SFSocial[size];
        }
    };
}
