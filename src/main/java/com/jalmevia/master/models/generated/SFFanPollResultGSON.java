package com.jalmevia.master.models.generated;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import org.apache.commons.text.StrBuilder;

/**
 * SFFanPollResultGSON.java - Class to represent the JSON payload returned by the server for fan poll results
 *
 * answers maps each answer text to its vote count; Gson fills it as a LinkedTreeMap of Doubles.
 */
public class SFFanPollResultGSON implements Parcelable
{
    @SerializedName ("responses")
    @Expose
    private Integer responses;

    @SerializedName ("answers")
    @Expose
    private Object answers;

    public SFFanPollResultGSON ()
    {
    }

    public Integer getResponses ()
    {
        return responses;
    }

    public void setResponses (Integer responses)
    {
        this.responses = responses;
    }

    public Object getAnswers ()
    {
        return answers;
    }

    public void setAnswers (Object answers)
    {
        this.answers = answers;
    }

    @Override
    public String toString ()
    {
        return new StrBuilder ()
          .append ("responses", responses)
          .append ("answers", answers)
          .toString ();
    }

    protected SFFanPollResultGSON (Parcel in)
    {
        this.responses = (Integer) in.readValue (Integer.class.getClassLoader ());
        this.answers = (Object) in.readValue (Object.class.getClassLoader ());
    }

    @Override
    public int describeContents ()
    {
        return 0;
    }

    @Override
    public void writeToParcel (Parcel dest, int flags)
    {
        dest.writeValue (responses);
        dest.writeValue (answers);
    }

    public static final Creator<SFFanPollResultGSON> CREATOR = new Creator<SFFanPollResultGSON> ()
    {
        @Override
        public SFFanPollResultGSON createFromParcel (Parcel source)
        {
            return new SFFanPollResultGSON (source);
        }

        @Override
        public SFFanPollResultGSON[] newArray (int size)
        {
            return new SFFanPollResultGSON[size];
        }
    };
}
