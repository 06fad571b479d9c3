/*
 * Holds the fan cam fields that Gson maps directly: media type, share message, heart count, and
 * the hkey and hvalue pair, all as text. The class is Parcelable, so the object can move through
 * intents or bundles. writeToParcel and the Parcel constructor handle the five fields in the same
 * order, and CREATOR rebuilds the object.
 */
package com.jalmevia.master.models.generated;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import org.apache.commons.text.StrBuilder;

/**
 * SFFanCamGSON.java - Class to represent the JSON payload returned by the server for SFFanCams
 *
 * "media" may be a string or an object of image sizes and "action" is a list; both are read by hand
 * into SFFanCam, so neither is mapped here.
 */
public class SFFanCamGSON implements Parcelable
{
    @SerializedName ("media_type")
    @Expose
    private String mediaType;

    @SerializedName ("share_message")
    @Expose
    private String shareMessage;

    /**
     * Kept as text, so callers parse it before doing any arithmetic; a missing key leaves null.
     */
    @SerializedName ("heart_count")
    @Expose
    private String heartCount;

    @SerializedName ("hkey")
    @Expose
    private String hkey;

    @SerializedName ("hvalue")
    @Expose
    private String hvalue;

    /**
     * Declared explicitly because the Parcel constructor below would otherwise remove Java's
     * default constructor.
     */
    public SFFanCamGSON ()
    {
    }

    public String getMediaType ()
    {
        return mediaType;
    }

    public String getShareMessage ()
    {
        return shareMessage;
    }

    public String getHeartCount ()
    {
        return heartCount;
    }

    public String getHkey ()
    {
        return hkey;
    }

    public String getHvalue ()
    {
        return hvalue;
    }

    @Override
    public String toString ()
    {
        return new StrBuilder ()
          .append ("mediaType", mediaType)
          .append ("shareMessage", shareMessage)
          .append ("heartCount", heartCount)
          .append ("hkey", hkey)
          .append ("hvalue", hvalue)
          .toString ();
    }

    /**
     * Reads values in exactly the order writeToParcel writes them; changing one side without the
     * other assigns every later value to the wrong field.
     */
    protected SFFanCamGSON (Parcel in)
    {
        this.mediaType = (String) in.readValue (String.class.getClassLoader ());
        this.shareMessage = (String) in.readValue (String.class.getClassLoader ());
        this.heartCount = (String) in.readValue (String.class.getClassLoader ());
        this.hkey = (String) in.readValue (String.class.getClassLoader ());
        this.hvalue = (String) in.readValue (String.class.getClassLoader ());
    }

    @Override
    public int describeContents ()
    {
        // 0 means there are no file descriptors inside the parcel.
        return 0;
    }

    @Override
    public void writeToParcel (Parcel dest, int flags)
    {
        // writeValue stores a type tag before each string, so a null field can be written and read
        // back as null.
        dest.writeValue (mediaType);
        dest.writeValue (shareMessage);
        dest.writeValue (heartCount);
        dest.writeValue (hkey);
        dest.writeValue (hvalue);
    }

    /**
     * Android finds this field by its exact name CREATOR when turning a parcel back into this
     * type.
     */
    public static final Creator<SFFanCamGSON> CREATOR = new Creator<SFFanCamGSON> ()
    {
        @Override
        public SFFanCamGSON createFromParcel (Parcel source)
        {
            return new SFFanCamGSON (source);
        }

        @Override
        public SFFanCamGSON[] newArray (int size)
        {
            return new SFFanCamGSON[size];
        }
    };
}
