package com.zallarix.ccplayer.servicemodules.photowall.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One picture of a cos-play photo set, with its size and the set's intro text.
 */
public class YellowPhoto implements Serializable {

    private static final long serialVersionUID = 1L;

    @SerializedName("url")
    private String mUrl;
    @SerializedName("width")
    private int mWidth;
    @SerializedName("height")
    private int mHeight;
    @SerializedName("intro")
    private String mIntro;

    public String getUrl() { return mUrl; }
    public int getWidth() { return mWidth; }
    public int getHeight() { return mHeight; }
    public String getIntro() { return mIntro; }
}
