package com.jalmevia.master.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import org.apache.commons.text.StrBuilder;

/**
 * Home feed item: module and type name the kind of row, moduleObject holds the parsed model
 * (SFFanCam, SFAdvertisement, SFFanPoll, SFOffer, SFRewardAward, SFRewardPrize or SFEvent).
 */
public class SFHome {
    @SerializedName("module")
    @Expose
    private String module;
    @SerializedName("type")
    @Expose
    private String type;
    private Object moduleObject;

    public SFHome() {
    }

    public String getModule() {
        return module;
    }

    public String getType() {
        return type;
    }

    public Object getModuleObject() {
        return moduleObject;
    }

    public void setModuleObject(Object moduleObject) {
        this.moduleObject = moduleObject;
    }

    @Override
    public String toString() {
        return new StrBuilder()
                .append("module", module)
                .append("type", type)
                .append("moduleObject", moduleObject)
                .toString();
    }
}
