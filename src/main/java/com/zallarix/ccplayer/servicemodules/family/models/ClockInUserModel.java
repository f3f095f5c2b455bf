package com.zallarix.ccplayer.servicemodules.family.models;

import com.zallarix.ccplayer.servicemodules.login.models.User;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One row of the daily clock-in rank: the user, the time of the clock-in and the coins it gave.
 */
public class ClockInUserModel implements Serializable {

    private static final long serialVersionUID = -2315036468093157723L;

    @SerializedName(value = "user")
    private User mUser;

    @SerializedName(value = "time")
    private String mTime = "";

    @SerializedName(value = "num")
    private String mNum = "";

    public User getUser() {
        return mUser;
    }

    public String getTime() {
        return mTime;
    }

    public String getNum() {
        return mNum;
    }
}
