package com.jalmevia.master.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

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
}
