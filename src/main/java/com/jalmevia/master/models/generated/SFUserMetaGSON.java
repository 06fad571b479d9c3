/*
 * Holds one profile field as the server sends it: an internal name, a label to show, an optional
 * list of allowed choices, a placeholder and the current value. Unlike the other server models
 * here it has setters, so screens can change a field before sending it back. Parcelling writes the
 * five members in a fixed order and the Parcel constructor reads them back in that order, the
 * options list through writeList and readList rather than writeValue.
 */
package com.jalmevia.master.models.generated;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.text.StrBuilder;

/**
 * SFUserMetaGSON.java - Class to represent the JSON payload returned by the server for SFUserMeta
 *
 */
public class SFUserMetaGSON implements Parcelable
{
    @SerializedName ("name")
    @Expose
    private String name;

    @SerializedName ("label")
    @Expose
    private String label;

    /**
     * Null when the JSON has no "options" key; a non-empty list means the field is picked from
     * these choices instead of typed.
     */
    @SerializedName ("options")
    @Expose
    private List<String> options;

    @SerializedName ("placeholder")
    @Expose
    private String placeholder;

    @SerializedName ("value")
    @Expose
    private String value;

    public SFUserMetaGSON ()
    {
    }

    public String getName ()
    {
        return name;
    }

    public void setName (String name)
    {
        this.name = name;
    }

    public String getLabel ()
    {
        return label;
    }

    public void setLabel (String label)
    {
        this.label = label;
    }

    /**
     * Returns the list object held here, so changes made through it change this field.
     */
    public List<String> getOptions ()
    {
        return options;
    }

    /**
     * Keeps the caller's list itself, so later changes to that list show up here.
     */
    public void setOptions (List<String> options)
    {
        this.options = options;
    }

    public String getPlaceholder ()
    {
        return placeholder;
    }

    public void setPlaceholder (String placeholder)
    {
        this.placeholder = placeholder;
    }

    public String getValue ()
    {
        return value;
    }

    public void setValue (String value)
    {
        this.value = value;
    }

    @Override
    public String toString ()
    {
        return new StrBuilder ()
          .append ("name", name)
          .append ("label", label)
          .append ("options", options)
          .append ("placeholder", placeholder)
          .append ("value", value)
          .toString ();
    }

    /**
     * The read order must match writeToParcel: name, label, options, placeholder, value.
     */
    protected SFUserMetaGSON (Parcel in)
    {
        this.name = (String) in.readValue (String.class.getClassLoader ());
        this.label = (String) in.readValue (String.class.getClassLoader ());
        // readList fills an existing list, so one is created first; a null list is written as a
        // length of -1, which readList skips, so null options come back as this empty list.
        this.options = new ArrayList <> ();
        in.readList (this.options, String.class.getClassLoader ());
        this.placeholder = (String) in.readValue (String.class.getClassLoader ());
        this.value = (String) in.readValue (String.class.getClassLoader ());
    }

    @Override
    public int describeContents ()
    {
        return 0;
    }

    @Override
    public void writeToParcel (Parcel dest, int flags)
    {
        dest.writeValue (name);
        dest.writeValue (label);
        // writeList writes the size and then each element, which readList reads into the list made
        // in the Parcel constructor.
        dest.writeList (options);
        dest.writeValue (placeholder);
        dest.writeValue (value);
    }

    public static final Creator<SFUserMetaGSON> CREATOR = new Creator<SFUserMetaGSON> ()
    {
        @Override
        public SFUserMetaGSON createFromParcel (Parcel source)
        {
            return new SFUserMetaGSON (source);
        }

        @Override
        public SFUserMetaGSON[] newArray (int size)
        {
            return new SFUserMetaGSON[size];
        }
    };
}
