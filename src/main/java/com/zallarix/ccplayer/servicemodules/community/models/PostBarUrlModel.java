package com.zallarix.ccplayer.servicemodules.community.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Answer of the short/long link requests: the url.
 */
public class PostBarUrlModel implements Serializable {

    private static final long serialVersionUID = 1L;

    @SerializedName("url")
    private String mUrl;

    public String getUrl() {
        return mUrl;
    }
}
