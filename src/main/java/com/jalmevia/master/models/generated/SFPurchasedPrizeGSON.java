/*
 * Holds one purchased prize as the server sends it. Gson fills the three string fields from the
 * "id", "used" and "ps_title" keys, and the getters only read them back. As a Parcelable it can
 * travel inside an Intent or Bundle: writeToParcel writes the fields in a fixed order, and CREATOR
 * rebuilds an instance through the Parcel constructor, which reads them back in that same order.
 */
package com.jalmevia.master.models.generated;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import org.apache.commons.text.StrBuilder;

/**
 * SFPurchasedPrizeGSON.java - Class to represent the JSON payload returned by the server for SFPurchasedPrizes
 *
 */
public class SFPurchasedPrizeGSON implements Parcelable
{
    @SerializedName ("id")
    @Expose
    private String id;

    @SerializedName ("used")
    @Expose
    private String used;

    @SerializedName ("ps_title")
    @Expose
    private String psTitle;

    /**
     * Gson builds instances through this constructor; every field stays null until the matching
     * JSON key is read.
     */
    public SFPurchasedPrizeGSON ()
    {
    }

    public String getId ()
    {
        return id;
    }

    public String getUsed ()
    {
        return used;
    }

    public String getPsTitle ()
    {
        return psTitle;
    }

    @Override
    public String toString ()
    {
        return new StrBuilder ()
          .append ("id", id)
          .append ("used", used)
          .append ("psTitle", psTitle)
          .toString ();
    }

    /**
     * Reads id, used and psTitle in exactly the order writeToParcel writes them; swapping either
     * side would put values into the wrong fields. A null field written by writeValue comes back
     * as null.
     */
    protected SFPurchasedPrizeGSON (Parcel in)
    {
        this.id = (String) in.readValue (String.class.getClassLoader ());
        this.used = (String) in.readValue (String.class.getClassLoader ());
        this.psTitle = (String) in.readValue (String.class.getClassLoader ());
    }

    @Override
    public int describeContents ()
    {
        // Zero because the parcel carries only strings and no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel (Parcel dest, int flags)
    {
        dest.writeValue (id);
        dest.writeValue (used);
        dest.writeValue (psTitle);
    }

    /**
     * Android uses this to rebuild parcelled instances; newArray sizes the arrays it allocates
     * when a parcel holds several of them.
     */
    public static final Creator<SFPurchasedPrizeGSON> CREATOR = new Creator<SFPurchasedPrizeGSON> ()
    {
        @Override
        public SFPurchasedPrizeGSON createFromParcel (Parcel source)
        {
            return new SFPurchasedPrizeGSON (source);
        }

        @Override
        public SFPurchasedPrizeGSON[] newArray (int size)
        {
            return new SFPurchasedPrizeGSON[size];
        }
    };
}
