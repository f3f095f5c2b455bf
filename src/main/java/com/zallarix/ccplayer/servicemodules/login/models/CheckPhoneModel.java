package com.zallarix.ccplayer.servicemodules.login.models;

import com.google.gson.annotations.SerializedName;
import com.lzy.okcallback.SimpleResponse;

/**
 * The reply to the check of a phone number and its code at registration: the server's code and
 * description, and its message.
 */
public class CheckPhoneModel extends SimpleResponse {
    private static final long serialVersionUID = 1L;

    @SerializedName("msg")
    private String mMsg;

    public String getMsg() {
        return mMsg;
    }
}
