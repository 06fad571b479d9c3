/*
 * Holds network configuration: three values that Gson reads from the config JSON, plus the module
 * list and the dynamic home screen image and touch address, which are set through setters
 * afterwards. The class is Parcelable, so it can be passed between Android components.
 * writeToParcel and the Parcel constructor write and read the six fields in the same order, and
 * CREATOR rebuilds the object from a parcel.
 */
package com.jalmevia.master.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.text.StrBuilder;

/**
 * Network config values read from the network config JSON. The modules and the dynamic home
 * screen values are set by hand after parsing.
 */
public class SFNetworkInfo implements Parcelable {
    @SerializedName("homescreen_image")
    @Expose
    private String homescreenImage;
    @SerializedName("sso_sign_in_url")
    @Expose
    private String ssoSignInUrl;
    @SerializedName("primary_color")
    @Expose
    private String primaryColor;
    private List<SFModule> modules;
    private String dynamicHomescreenImage;
    private String dynamicHomeTouchUrl;

    public SFNetworkInfo() {
    }

    public String getHomescreenImage() {
        return homescreenImage;
    }

    public String getSsoSignInUrl() {
        return ssoSignInUrl;
    }

    public String getPrimaryColor() {
        return primaryColor;
    }

    public List<SFModule> getModules() {
        return modules;
    }

    public void setModules(List<SFModule> modules) {
        this.modules = modules;
    }

    public String getDynamicHomescreenImage() {
        return dynamicHomescreenImage;
    }

    public void setDynamicHomescreenImage(String dynamicHomescreenImage) {
        this.dynamicHomescreenImage = dynamicHomescreenImage;
    }

    public void setDynamicHomeTouchUrl(String dynamicHomeTouchUrl) {
        this.dynamicHomeTouchUrl = dynamicHomeTouchUrl;
    }

    @Override
    public String toString() {
        return new StrBuilder()
                .append("homescreenImage", homescreenImage)
                .append("ssoSignInUrl", ssoSignInUrl)
                .append("primaryColor", primaryColor)
                .append("modules", modules)
                .append("dynamicHomescreenImage", dynamicHomescreenImage)
                .append("dynamicHomeTouchUrl", dynamicHomeTouchUrl)
                .toString();
    }

    /**
     * Fields are read in exactly the order writeToParcel wrote them; changing one side without the
     * other shifts every later value. readValue gives back null for a null that writeValue wrote,
     * so missing strings survive the round trip.
     */
    protected SFNetworkInfo(Parcel in) {
        this.homescreenImage = (String) in.readValue(String.class.getClassLoader());
        this.ssoSignInUrl = (String) in.readValue(String.class.getClassLoader());
        this.primaryColor = (String) in.readValue(String.class.getClassLoader());
        // readList adds into an existing list, so a list is created first. A null modules list
        // written by writeList comes back as an empty list, not null.
        this.modules = new ArrayList<>();
        in.readList(this.modules, SFModule.class.getClassLoader());
        this.dynamicHomescreenImage = (String) in.readValue(String.class.getClassLoader());
        this.dynamicHomeTouchUrl = (String) in.readValue(String.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        // 0 means the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue stores a type tag with each value, which is why the constructor can read
        // nulls back. writeList writes each module through writeValue, so SFModule must be a type
        // Parcel can write.
        dest.writeValue(homescreenImage);
        dest.writeValue(ssoSignInUrl);
        dest.writeValue(primaryColor);
        dest.writeList(modules);
        dest.writeValue(dynamicHomescreenImage);
        dest.writeValue(dynamicHomeTouchUrl);
    }

    /**
     * Android looks up this public static field by the exact name CREATOR to rebuild single
     * objects and arrays of this type from a parcel.
     */
    public static final Creator<SFNetworkInfo> CREATOR = new Creator<SFNetworkInfo>() {
        @Override
        public SFNetworkInfo createFromParcel(Parcel source) {
            return new SFNetworkInfo(source);
        }

        @Override
        public SFNetworkInfo[] newArray(int size) {
            return new SFNetworkInfo[size];
        }
    };
}
