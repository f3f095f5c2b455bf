/*
 * Serializable wrapper whose items Gson fills from the JSON "list" key.
 */
package com.zallarix.ccplayer.servicemodules.newuserguide.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class InterestedData<T> implements Serializable {

    private static final long serialVersionUID = -2520026098873706291L;

    @SerializedName("list")
    private ArrayList<T> mData = new ArrayList<>();

    public ArrayList<T> getData() {
        return mData;
    }

    public void setData(ArrayList<T> data) {
        mData = data;
    }
}
