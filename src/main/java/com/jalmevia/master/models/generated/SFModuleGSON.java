/*
 * Holds the module fields that Gson maps directly from the config: module name, display name,
 * image path and url, all as text. The class is Parcelable, so these four fields can be carried
 * across Android components. They are written and read back in one fixed order, and CREATOR
 * rebuilds the object.
 */
package com.jalmevia.master.models.generated;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import org.apache.commons.text.StrBuilder;

/**
 * SFModuleGSON.java - Class to represent the JSON payload returned by the server for SFModules
 *
 * api_params is an object in the config and is attached by hand as a string through
 * SFModule.setApiParams, so it is not mapped here.
 */
public class SFModuleGSON implements Parcelable
{
    @SerializedName ("module_name")
    @Expose
    private String moduleName;

    @SerializedName ("display_name")
    @Expose
    private String displayName;

    @SerializedName ("imagepath")
    @Expose
    private String imagepath;

    @SerializedName ("url")
    @Expose
    private String url;

    /**
     * Declared because adding the Parcel constructor removes Java's default constructor.
     */
    public SFModuleGSON ()
    {
    }

    public String getModuleName ()
    {
        return moduleName;
    }

    public String getDisplayName ()
    {
        return displayName;
    }

    public String getImagepath ()
    {
        return imagepath;
    }

    public String getUrl ()
    {
        return url;
    }

    @Override
    public String toString ()
    {
        return new StrBuilder ()
          .append ("moduleName", moduleName)
          .append ("displayName", displayName)
          .append ("imagepath", imagepath)
          .append ("url", url)
          .toString ();
    }

    /**
     * Reads in the same order as writeToParcel: moduleName, displayName, imagepath, url. A new
     * field must go at the same position on both sides.
     */
    protected SFModuleGSON (Parcel in)
    {
        this.moduleName = (String) in.readValue (String.class.getClassLoader ());
        this.displayName = (String) in.readValue (String.class.getClassLoader ());
        this.imagepath = (String) in.readValue (String.class.getClassLoader ());
        this.url = (String) in.readValue (String.class.getClassLoader ());
    }

    @Override
    public int describeContents ()
    {
        // 0 because no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel (Parcel dest, int flags)
    {
        // writeValue tags each value with its type, so null strings come back as null.
        dest.writeValue (moduleName);
        dest.writeValue (displayName);
        dest.writeValue (imagepath);
        dest.writeValue (url);
    }

    /**
     * Android reads this field by the name CREATOR to rebuild single objects and arrays of this
     * type.
     */
    public static final Creator<SFModuleGSON> CREATOR = new Creator<SFModuleGSON> ()
    {
        @Override
        public SFModuleGSON createFromParcel (Parcel source)
        {
            return new SFModuleGSON (source);
        }

        @Override
        public SFModuleGSON[] newArray (int size)
        {
            return new SFModuleGSON[size];
        }
    };
}
