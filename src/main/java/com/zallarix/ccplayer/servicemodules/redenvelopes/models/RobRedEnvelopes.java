package com.zallarix.ccplayer.servicemodules.redenvelopes.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Answer of opening a post's red envelope: the coins won (0 when none was left) and the text to
 * show.
 */
public class RobRedEnvelopes implements Serializable {

    private static final long serialVersionUID = 1L;

    @SerializedName("money")
    private int mMoney;

    @SerializedName("desc")
    private String mDesc;

    public int getMoney() {
        return mMoney;
    }

    public String getDesc() {
        return mDesc;
    }
}
