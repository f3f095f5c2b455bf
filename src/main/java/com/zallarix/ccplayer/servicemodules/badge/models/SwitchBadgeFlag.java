package com.zallarix.ccplayer.servicemodules.badge.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The answer of /user/setBadgeFlag: the account flag as the server now holds it.
 */
public class SwitchBadgeFlag implements Serializable {

    private static final long serialVersionUID = 1L;

    @SerializedName("flag")
    private int mFlag;

    public int getFlag() {
        return mFlag;
    }
}
