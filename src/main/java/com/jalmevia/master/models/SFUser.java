/*
 * User model that adds a following flag, trophy and user meta lists, and stats to the generated
 * fields. Gson maps the lists from the "trophies" and "userMeta" keys. Parcel support writes the
 * added fields after the generated ones in the order stats, trophies, userMeta, isFollowing, and
 * the Parcel constructor reads them in that order.
 */
package com.jalmevia.master.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.jalmevia.master.models.generated.SFUserGSON;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.text.StrBuilder;

public class SFUser extends SFUserGSON implements Parcelable {

    private boolean isFollowing;
    @SerializedName("trophies")
    @Expose
    private List<SFUserTrophy> trophies = null;
    @SerializedName("userMeta")
    @Expose
    private List<SFUserMeta> userMeta = null;
    private SFUserStats stats;

    /**
     * Reads the generated fields, then the added fields, in the order writeToParcel writes them.
     */
    protected SFUser(Parcel in) {
        super(in);
        this.stats = (SFUserStats) in.readValue(SFUserStats.class.getClassLoader());
        // The lists are always new, so a null list written by writeToParcel comes back empty
        // rather than null.
        this.trophies = new ArrayList<>();
        in.readList(this.trophies, SFUserTrophy.class.getClassLoader());
        this.userMeta = new ArrayList<>();
        in.readList(this.userMeta, SFUserMeta.class.getClassLoader());
        // writeToParcel boxes the primitive, so a Boolean is always there to unbox.
        this.isFollowing = (Boolean) in.readValue(Boolean.class.getClassLoader());
    }

    public SFUser(SFUserMeta userMeta) {
    }

    public SFUser() {
    }

    public SFUserStats getStats() {
        return stats;
    }

    public void setStats(SFUserStats stats) {
        this.stats = stats;
    }

    public boolean isFollowing() {
        return isFollowing;
    }

    public void setFollowing(boolean following) {
        isFollowing = following;
    }

    public List<SFUserTrophy> getTrophies() {
        return trophies;
    }

    public void setTrophies(List<SFUserTrophy> trophies) {
        this.trophies = trophies;
    }

    public List<SFUserMeta> getUserMeta() {
        return userMeta;
    }

    public void setUserMeta(List<SFUserMeta> userMeta) {
        this.userMeta = userMeta;
    }

    public static final Parcelable.Creator<SFUser> CREATOR = new Parcelable.Creator<SFUser>() {
        @Override
        public SFUser createFromParcel(Parcel in) {
            return new SFUser(in);
        }

        @Override
        public SFUser[] newArray(int size) {
            return new SFUser[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        // Null parts are skipped; parts are joined with no separators before "isFollowing=".
        StrBuilder b = new StrBuilder();
        b.append(super.toString());
        if (stats != null) {
            b.append(stats.toString());
        }
        if (trophies != null) {
            b.append(trophies.toString());
        }
        if (userMeta != null) {
            b.append(userMeta.toString());
        }
        b.append("isFollowing=").append(isFollowing);
        return b.toString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeValue(stats);
        dest.writeList(trophies);
        dest.writeList(userMeta);
        // Boxed to Boolean by writeValue; this must stay last to match the read order.
        dest.writeValue(isFollowing);
    }
}
