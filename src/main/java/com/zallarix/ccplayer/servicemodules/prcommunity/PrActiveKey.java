package com.zallarix.ccplayer.servicemodules.prcommunity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The server's answer about the user's activation key: the key, and the time (seconds) until which
 * the pictures are unlocked.
 */
public class PrActiveKey implements Serializable {

    private static final long serialVersionUID = 7376611180472291040L;

    @SerializedName("key")
    private String mKey = "";

    @SerializedName("time")
    private long mTime;

    public String getKey() {
        return mKey;
    }

    public long getTime() {
        return mTime;
    }
}
