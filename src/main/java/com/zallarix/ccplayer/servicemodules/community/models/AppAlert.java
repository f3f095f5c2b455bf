package com.zallarix.ccplayer.servicemodules.community.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The "AppAlert" object a server response may carry (for example type "ShowMedalView").
 */
public class AppAlert implements Serializable {

    private static final long serialVersionUID = 1L;

    @SerializedName("type")
    private String mType;

    public String getType() {
        return mType;
    }
}
