package com.zallarix.ccplayer.servicemodules.family.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One record of a family bonus pool: who (name) and what happened (content).
 */
public class BonusPoolDetailModel implements Serializable {

    private static final long serialVersionUID = -1804415725137069932L;

    @SerializedName(value = "name")
    private String mName = "";

    @SerializedName(value = "content")
    private String mContent = "";

    public String getName() {
        return mName;
    }

    public String getContent() {
        return mContent;
    }
}
