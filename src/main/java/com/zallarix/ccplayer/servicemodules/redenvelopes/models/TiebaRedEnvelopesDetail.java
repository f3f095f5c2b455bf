package com.zallarix.ccplayer.servicemodules.redenvelopes.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The red envelope state of a post ("redPacket" of its ext info): whether the user may send one
 * (enable) and whether one can be opened (show), 1 for yes.
 */
public class TiebaRedEnvelopesDetail implements Serializable {

    private static final long serialVersionUID = 1L;

    @SerializedName("enable")
    private int mSendEnable;

    @SerializedName("show")
    private int mShow;

    public int getSendEnable() {
        return mSendEnable;
    }

    public void setSendEnable(int sendEnable) {
        mSendEnable = sendEnable;
    }

    public int getShow() {
        return mShow;
    }

    public void setShow(int show) {
        mShow = show;
    }
}
