package com.jalmevia.master.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import org.apache.commons.text.StrBuilder;

/**
 * Option of a reward prize (for example a size).
 */
public class SFRewardPrizeOption implements Parcelable {
    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("option_name")
    @Expose
    private String optionName;

    public SFRewardPrizeOption() {
    }

    public String getId() {
        return id;
    }

    public String getOptionName() {
        return optionName;
    }

    @Override
    public String toString() {
        return new StrBuilder()
                .append("id", id)
                .append("optionName", optionName)
                .toString();
    }

    protected SFRewardPrizeOption(Parcel in) {
        this.id = (String) in.readValue(String.class.getClassLoader());
        this.optionName = (String) in.readValue(String.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(id);
        dest.writeValue(optionName);
    }

    public static final Creator<SFRewardPrizeOption> CREATOR = new Creator<SFRewardPrizeOption>() {
        @Override
        public SFRewardPrizeOption createFromParcel(Parcel source) {
            return new SFRewardPrizeOption(source);
        }

        @Override
        public SFRewardPrizeOption[] newArray(int size) {
            return new SFRewardPrizeOption[size];
        }
    };
}
