/*
 * Holds one preview trend that Gson reads as a cover image, a text and a "jumpto" target URL, each
 * an empty string when its key is absent, and exposes them through read-only getters.
 */
package com.zallarix.ccplayer.servicemodules.community.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PublishTrend implements Serializable {

    private static final long serialVersionUID = 1565103557072061475L;

    @SerializedName("cover")
    private String mImage = "";

    @SerializedName("text")
    private String mText = "";

    @SerializedName("jumpto")
    private String mUrl = "";

    public String getImage() {
        return mImage;
    }

    public String getText() {
        return mText;
    }

    public String getUrl() {
        return mUrl;
    }
}
