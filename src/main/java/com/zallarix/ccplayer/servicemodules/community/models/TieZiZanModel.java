/*
 * Holds the like state of a post in three int fields, which Gson fills from the JSON keys favorid,
 * ismyfavor and favorCount through the @SerializedName annotations. The setters change the values
 * in place without checks, so any value, including a negative count, is kept as given.
 */
package com.zallarix.ccplayer.servicemodules.community.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class TieZiZanModel implements Serializable {
    private static final long serialVersionUID = -3001679851576536666L;

    @SerializedName("favorid")
    private int mId;
    /**
     * Kept as an int flag, as it arrives in the JSON, rather than as a boolean; the getter returns
     * it unchanged.
     */
    @SerializedName("ismyfavor")
    private int mIsMyFavor;
    @SerializedName("favorCount")
    private int mCount;

    /**
     * 赞的ID
     */
    public int getId() {
        return mId;
    }

    public void setId(int id) {
        mId = id;
    }

    /**
     * 是否是自己的赞
     */
    public int getIsMyFavor() {
        return mIsMyFavor;
    }

    public void setIsMyFavor(int isMyFavor) {
        mIsMyFavor = isMyFavor;
    }

    /**
     * 点赞的数量
     */
    public int getCount() {
        return mCount;
    }

    public void setCount(int count) {
        mCount = count;
    }
}
