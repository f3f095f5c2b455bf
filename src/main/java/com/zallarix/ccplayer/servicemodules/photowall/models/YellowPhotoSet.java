package com.zallarix.ccplayer.servicemodules.photowall.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A cos-play photo set in the list: its id (the paging cursor), title, cover and picture count.
 */
public class YellowPhotoSet implements Serializable {

    private static final long serialVersionUID = 1L;

    @SerializedName("id")
    private int mId;
    @SerializedName("title")
    private String mTitle;
    @SerializedName("cover")
    private String mCover;
    @SerializedName("count")
    private int mCount;

    public int getId() { return mId; }
    public String getTitle() { return mTitle; }
    public String getCover() { return mCover; }
    public int getCount() { return mCount; }
}
