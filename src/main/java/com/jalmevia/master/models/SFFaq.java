package com.jalmevia.master.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import org.apache.commons.text.StrBuilder;

/**
 * Frequently asked question with its answer.
 */
public class SFFaq implements Parcelable {
    @SerializedName("question")
    @Expose
    private String question;
    @SerializedName("answer_text")
    @Expose
    private String answerText;

    public SFFaq() {
    }

    public String getQuestion() {
        return question;
    }

    public String getAnswerText() {
        return answerText;
    }

    @Override
    public String toString() {
        return new StrBuilder()
                .append("question", question)
                .append("answerText", answerText)
                .toString();
    }

    protected SFFaq(Parcel in) {
        this.question = (String) in.readValue(String.class.getClassLoader());
        this.answerText = (String) in.readValue(String.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(question);
        dest.writeValue(answerText);
    }

    public static final Creator<SFFaq> CREATOR = new Creator<SFFaq>() {
        @Override
        public SFFaq createFromParcel(Parcel source) {
            return new SFFaq(source);
        }

        @Override
        public SFFaq[] newArray(int size) {
            return new SFFaq[size];
        }
    };
}
