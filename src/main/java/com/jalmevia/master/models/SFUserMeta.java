/*
 * User meta model that adds an isFocus flag to the generated fields. Parceling and toString
 * delegate to the superclass, so the Parcel format is the generated one alone.
 */
package com.jalmevia.master.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.jalmevia.master.models.generated.SFUserMetaGSON;

import org.apache.commons.text.StrBuilder;

public class SFUserMeta extends SFUserMetaGSON implements Parcelable {

    /**
     * Package-private and never written to the Parcel, so a copy rebuilt by the Parcel constructor
     * starts with isFocus false.
     */
    boolean isFocus;

    public SFUserMeta() {
        super();
    }

    protected SFUserMeta(Parcel in) {
        super(in);
    }

    public static final Parcelable.Creator<SFUserMeta> CREATOR = new Parcelable.Creator<SFUserMeta>() {
        @Override
        public SFUserMeta createFromParcel(Parcel in) {
            return new SFUserMeta(in);
        }

        @Override
        public SFUserMeta[] newArray(int size) {
            return new SFUserMeta[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        // Returns only the superclass text; isFocus is not included.
        StrBuilder b = new StrBuilder();
        b.append(super.toString());
        return b.toString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
    }

    public boolean isFocus() {
        return isFocus;
    }


    public void setFocus(boolean focus) {
        isFocus = focus;
    }

}
