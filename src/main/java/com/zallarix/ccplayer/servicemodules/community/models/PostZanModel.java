/*
 * Data model for a post's like state, filled from JSON through the Gson field names and kept
 * Serializable so it can be passed in bundles or intents.
 */
package com.zallarix.ccplayer.servicemodules.community.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PostZanModel implements Serializable {
    private static final long serialVersionUID = -3001679851576536666L;
    @SerializedName("favorid")
    private int mId;

    @SerializedName("favorCount")
    private int mCount;

    @SerializedName("ismyfavor")
    private int mIsMyFavor;// 0-未赞 1-已赞

    public int getId() {
        return mId;
    }

    public void setId(int id) {
        this.mId = id;
    }

    public int getCount() {
        return mCount;
    }

    public void setCount(int count) {
        this.mCount = count;
    }

    public int getIsMyFavor() {
        return mIsMyFavor;
    }

    public void setIsMyFavor(int isMyFavor) {
        this.mIsMyFavor = isMyFavor;
    }

    /**
     * True only when the flag is exactly 1; 0 and any other value count as not liked.
     */
    public boolean isFavored() {
        return mIsMyFavor == 1;
    }
}
