package com.zallarix.ccplayer.servicemodules.login.models;

import java.io.Serializable;

import com.google.gson.annotations.SerializedName;

/**
 * The server's check of a verification code: check is 1 when the code is right.
 */
public class AuthCodeModel implements Serializable {
    private static final long serialVersionUID = 1L;

    @SerializedName("check")
    private int mCheck;

    public int getCheck() {
        return mCheck;
    }
}
