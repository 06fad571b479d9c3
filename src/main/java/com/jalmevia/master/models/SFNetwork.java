/*
 * Network model that adds an SFNetworkInfo object and a gameday ad string to the generated fields.
 * The info object is exposed as getNetworkInfo and setNetworkInfo. Both fields go into a Parcel
 * through writeValue after the generated fields and come back through readValue in the same order.
 */
package com.jalmevia.master.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.jalmevia.master.models.generated.SFNetworkGSON;

import org.apache.commons.text.StrBuilder;

public class SFNetwork extends SFNetworkGSON implements Parcelable {

    private SFNetworkInfo info;
    private String gamedayAd;

    /**
     * Reads the generated fields first, then info, then gamedayAd, each through readValue.
     */
    protected SFNetwork(Parcel in) {
        super(in);
        this.info = ((SFNetworkInfo) in.readValue((SFNetworkInfo.class.getClassLoader())));
        this.gamedayAd = ((String) in.readValue((String.class.getClassLoader())));
    }

    /**
     * Leaves info and gamedayAd null.
     */
    public SFNetwork() {}

    /**
     * Generated fields keep their defaults; only the two added fields are set.
     */
    public SFNetwork(SFNetworkInfo info, String gamedayAd) {
        this.info = info;
        this.gamedayAd = gamedayAd;
    }

    public SFNetworkInfo getNetworkInfo() {
        return info;
    }

    public void setNetworkInfo(SFNetworkInfo info) {
        this.info = info;
    }

    public String getGamedayAd() {
        return gamedayAd;
    }

    public void setGamedayAd(String gamedayAd) {
        this.gamedayAd = gamedayAd;
    }

    @Override
    public String toString() {
        // info must be non-null here, because its toString is called directly. Parts are joined
        // with no separators.
        StrBuilder b = new StrBuilder();
        b.append(super.toString());
        b.append(info.toString());
        b.append("gamedayAd", gamedayAd);
        return b.toString();
    }

    /**
     * Writes the generated fields, then info, then gamedayAd, in the order the Parcel constructor
     * reads them.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // writeValue records a type marker with each value, so readValue can rebuild it and a null
        // comes back as null.
        dest.writeValue(info);
        dest.writeValue(gamedayAd);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<SFNetwork> CREATOR = new Parcelable.Creator<SFNetwork>() {
        @Override
        public SFNetwork createFromParcel(Parcel in) {
            return new SFNetwork(in);
        }

        @Override
        public SFNetwork[] newArray(int size) {
            return new SFNetwork[size];
        }
    };
}
