/*
 * Page of medal entries, each wrapped in a CommonModel, together with an order key, read by Gson
 * from "orderKey" and "list".
 */
package com.zallarix.ccplayer.servicemodules.family.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class FamilyAchievementDataModel implements Serializable {
    private static final long serialVersionUID = -3019691785777644714L;

    @SerializedName(value = "orderKey")
    private String mOrderKey;

    /**
     * Starts as an empty list so getData returns a list even before any data is set.
     */
    @SerializedName(value = "list")
    private List<CommonModel<MedalItemModel>> mData = new ArrayList<>();

    public List<CommonModel<MedalItemModel>> getData() {
        return mData;
    }

    public void setData(List<CommonModel<MedalItemModel>> data) {
        this.mData = data;
    }

    public String getOrderKey() {
        return mOrderKey;
    }

    public void setOrderKey(String orderKey) {
        this.mOrderKey = orderKey;
    }
}
