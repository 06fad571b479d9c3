/*
 * A Parcelable with no state: writeToParcel writes nothing and the Parcel constructor reads
 * nothing, so an unparceled SFAction is an empty instance.
 */
package com.jalmevia.master.models;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Action attached to an event or fan cam item. Nothing reads its content yet.
 */
public class SFAction implements Parcelable {

    public SFAction() {
    }

    protected SFAction(Parcel in) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    /**
     * Android looks up this CREATOR field to rebuild parceled instances.
     */
    public static final Creator<SFAction> CREATOR = new Creator<SFAction>() {
        @Override
        public SFAction createFromParcel(Parcel source) {
            return new SFAction(source);
        }

        @Override
        public SFAction[] newArray(int size) {
            return new SFAction[size];
        }
    };
}
