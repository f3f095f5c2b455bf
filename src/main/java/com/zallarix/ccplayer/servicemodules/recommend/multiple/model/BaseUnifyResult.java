/*
 * Serializable Gson result carrying a unique id from the uniId key, which is an empty string when
 * the key is missing.
 */
package com.zallarix.ccplayer.servicemodules.recommend.multiple.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class BaseUnifyResult implements Serializable {
    private static final long serialVersionUID = 3114495382640232462L;

    @SerializedName("uniId")
    private String mUniId = "";

    public String getUniId() {
        return mUniId;
    }

}
