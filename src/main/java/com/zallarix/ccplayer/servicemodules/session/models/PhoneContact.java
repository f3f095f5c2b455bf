/*
 * Contact model that adds to User a name, a status read from the JSON key status, and an index
 * letter. TelInfoList fills status from server data and derives the letter from the name's pinyin.
 */
package com.zallarix.ccplayer.servicemodules.session.models;

import com.zallarix.ccplayer.servicemodules.login.models.IUser;
import com.zallarix.ccplayer.servicemodules.login.models.User;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 通讯录数据类
 *
 */
public class PhoneContact extends User implements IUser, Serializable {

    private static final long serialVersionUID = 2835452392027788915L;
    private String mName;
    @SerializedName("status")
    private int mStatus;

    /**
     * Starts empty rather than null, so reads before TelInfoList sets it still get a string.
     */
    private String mAlpha = "";

    public String getName() {
        return mName;
    }

    public void setName(String name) {
        this.mName = name;
    }

    public int getStatus() {
        return mStatus;
    }

    public void setStatus(int mStatus) {
        this.mStatus = mStatus;
    }

    public String getAlpha() {
        return mAlpha;
    }

    public void setAlpha(String mAlpha) {
        this.mAlpha = mAlpha;
    }
}
