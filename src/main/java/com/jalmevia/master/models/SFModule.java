/*
 * Module model that adds an apiParams string to the generated fields. Parcel support writes the
 * generated fields first and apiParams last, and the Parcel constructor reads them in that same
 * order.
 */
package com.jalmevia.master.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.jalmevia.master.models.generated.SFModuleGSON;

import org.apache.commons.text.StrBuilder;

public class SFModule extends SFModuleGSON implements Parcelable {

    private String apiParams;

    /**
     * apiParams is read after super(in), matching writeToParcel; a null written there is read back
     * as null.
     */
    protected SFModule(Parcel in) {
        super(in);
        this.apiParams = ((String) in.readValue((String.class.getClassLoader())));
    }

    /**
     * Sets only apiParams; the generated fields keep their defaults from the implicit no-argument
     * superclass constructor.
     */
    public SFModule(String apiParams) {
        this.apiParams = apiParams;
    }

    @Override
    public String toString() {
        // Appends apiParams straight after the superclass text.
        return new StrBuilder()
                .append(super.toString())
                .append("apiParams", apiParams)
                .toString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeValue(apiParams);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getApiParams() {
        return apiParams;
    }

    public void setApiParams(String apiParams) {
        this.apiParams = apiParams;
    }

    public static final Parcelable.Creator<SFModule> CREATOR = new Parcelable.Creator<SFModule>() {
        @Override
        public SFModule createFromParcel(Parcel in) {
            return new SFModule(in);
        }

        @Override
        public SFModule[] newArray(int size) {
            return new SFModule[size];
        }
    };
}
