package com.zallarix.ccplayer.servicemodules.community.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The "AppAlert" object a server response may carry (for example type "ShowMedalView"), with the
 * title and text the popup shows.
 */
public class AppAlert implements Serializable {

    private static final long serialVersionUID = 1L;

    @SerializedName("type")
    private String mType;

    @SerializedName("title")
    private String mTitle;

    @SerializedName("content")
    private String mContent;

    public String getType() {
        return mType;
    }

    public String getTitle() {
        return mTitle;
    }

    public String getContent() {
        return mContent;
    }
}
