/*
 * Holds one user as the server sends it, with a uid, a username and a small profile picture value
 * filled by Gson from the "uid", "username" and "profile_pic_small" keys. The getters only read
 * the fields. Parcelling writes the three strings in a fixed order, and CREATOR rebuilds the
 * object through the Parcel constructor, which reads them back in that order.
 */
package com.jalmevia.master.models.generated;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import org.apache.commons.text.StrBuilder;

/**
 * SFUserGSON.java - Class to represent the JSON payload returned by the server for SFUsers
 *
 */
public class SFUserGSON implements Parcelable
{
    @SerializedName ("uid")
    @Expose
    private String uid;

    @SerializedName ("username")
    @Expose
    private String username;

    @SerializedName ("profile_pic_small")
    @Expose
    private String profilePicSmall;

    /**
     * Gson builds instances through this constructor; every field stays null until its JSON key is
     * read.
     */
    public SFUserGSON ()
    {
    }

    public String getUid ()
    {
        return uid;
    }

    public String getUsername ()
    {
        return username;
    }

    public String getProfilePicSmall ()
    {
        return profilePicSmall;
    }

    @Override
    public String toString ()
    {
        return new StrBuilder ()
          .append ("uid", uid)
          .append ("username", username)
          .append ("profilePicSmall", profilePicSmall)
          .toString ();
    }

    /**
     * Reads uid, username and profilePicSmall in the order writeToParcel writes them; the two
     * methods must change together. A null written by writeValue is read back as null.
     */
    protected SFUserGSON (Parcel in)
    {
        this.uid = (String) in.readValue (String.class.getClassLoader ());
        this.username = (String) in.readValue (String.class.getClassLoader ());
        this.profilePicSmall = (String) in.readValue (String.class.getClassLoader ());
    }

    @Override
    public int describeContents ()
    {
        // Zero because only strings are parcelled, no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel (Parcel dest, int flags)
    {
        dest.writeValue (uid);
        dest.writeValue (username);
        dest.writeValue (profilePicSmall);
    }

    /**
     * Android uses this to rebuild parcelled users; newArray gives it arrays of the requested
     * size.
     */
    public static final Creator<SFUserGSON> CREATOR = new Creator<SFUserGSON> ()
    {
        @Override
        public SFUserGSON createFromParcel (Parcel source)
        {
            return new SFUserGSON (source);
        }

        @Override
        public SFUserGSON[] newArray (int size)
        {
            return new SFUserGSON[size];
        }
    };
}
