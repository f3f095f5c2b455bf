/*
 * Holds one page of honours as the server returns it: the entries under "list" and the paging
 * cursor under "orderKey", each starting out empty when the key is absent.
 */
package com.zallarix.ccplayer.servicemodules.organization.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class HonourList implements Serializable{

    private static final long serialVersionUID = 2643831220930887292L;

    @SerializedName(value = "list")
    private ArrayList<Honour> mHonours = new ArrayList<Honour>();

    @SerializedName(value = "orderKey")
    private String mOrderKey = "";

    public ArrayList<Honour> getHonours() {
        return mHonours;
    }

    public void setHonours(ArrayList<Honour> honours) {
        mHonours = honours;
    }

    public String getOrderKey() {
        return mOrderKey;
    }

    public void setOrderKey(String orderKey) {
        mOrderKey = orderKey;
    }
}
