/*
 * Plain serializable base model that carries a single unified ID, read from the JSON key "uniId"
 * by Gson and exposed through a getter and setter.
 */
package com.zallarix.ccplayer.servicemodules.unification.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class BaseItemModel implements Serializable{
    private static final long serialVersionUID = 1758294479427075809L;

    @SerializedName(value = "uniId")
    private String mUniId;

    public BaseItemModel() {
    }

    public String getUniId() {
        return mUniId;
    }

    public void setUniId(String uniId) {
        this.mUniId = uniId;
    }
}
