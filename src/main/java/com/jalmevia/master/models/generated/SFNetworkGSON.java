/*
 * Holds one network's id, name and image address, read by Gson from server JSON and kept as text.
 * The class is Parcelable, so the object can pass between Android components. These three fields
 * are written and read in one fixed order, and CREATOR rebuilds the object.
 */
package com.jalmevia.master.models.generated;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import org.apache.commons.text.StrBuilder;

/**
 * SFNetworkGSON.java - Class to represent the JSON payload returned by the server for SFNetworks
 *
 */
public class SFNetworkGSON implements Parcelable
{
    @SerializedName ("nid")
    @Expose
    private String nid;

    @SerializedName ("name")
    @Expose
    private String name;

    @SerializedName ("img")
    @Expose
    private String img;

    public SFNetworkGSON ()
    {
    }

    public String getNid ()
    {
        return nid;
    }

    public String getName ()
    {
        return name;
    }

    public String getImg ()
    {
        return img;
    }

    @Override
    public String toString ()
    {
        return new StrBuilder ()
          .append ("nid", nid)
          .append ("name", name)
          .append ("img", img)
          .toString ();
    }

    /**
     * Reads nid, name and img in the order writeToParcel writes them, so the two methods must
     * change together.
     */
    protected SFNetworkGSON (Parcel in)
    {
        this.nid = (String) in.readValue (String.class.getClassLoader ());
        this.name = (String) in.readValue (String.class.getClassLoader ());
        this.img = (String) in.readValue (String.class.getClassLoader ());
    }

    @Override
    public int describeContents ()
    {
        return 0;
    }

    @Override
    public void writeToParcel (Parcel dest, int flags)
    {
        // writeValue writes a type tag before each value, so a null field reads back as null.
        dest.writeValue (nid);
        dest.writeValue (name);
        dest.writeValue (img);
    }

    /**
     * Android looks up this field by the exact name CREATOR when unparceling.
     */
    public static final Creator<SFNetworkGSON> CREATOR = new Creator<SFNetworkGSON> ()
    {
        @Override
        public SFNetworkGSON createFromParcel (Parcel source)
        {
            return new SFNetworkGSON (source);
        }

        @Override
        public SFNetworkGSON[] newArray (int size)
        {
            return new SFNetworkGSON[size];
        }
    };
}
