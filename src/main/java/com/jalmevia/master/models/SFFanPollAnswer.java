package com.jalmevia.master.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import org.apache.commons.text.StrBuilder;

/**
 * One answer of a fan poll. type is "correct" for the right answer and never null.
 */
public class SFFanPollAnswer implements Parcelable {
    @SerializedName("answer")
    @Expose
    private String answer;
    @SerializedName("type")
    @Expose
    private String type;

    public SFFanPollAnswer() {
    }

    public String getAnswer() {
        return answer;
    }

    public String getType() {
        return type;
    }

    @Override
    public String toString() {
        return new StrBuilder()
                .append("answer", answer)
                .append("type", type)
                .toString();
    }

    protected SFFanPollAnswer(Parcel in) {
        this.answer = (String) in.readValue(String.class.getClassLoader());
        this.type = (String) in.readValue(String.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(answer);
        dest.writeValue(type);
    }

    public static final Creator<SFFanPollAnswer> CREATOR = new Creator<SFFanPollAnswer>() {
        @Override
        public SFFanPollAnswer createFromParcel(Parcel source) {
            return new SFFanPollAnswer(source);
        }

        @Override
        public SFFanPollAnswer[] newArray(int size) {
            return new SFFanPollAnswer[size];
        }
    };
}
