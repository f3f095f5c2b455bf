/*
 * Holds the server's answer to a request to join, as one audit state read by Gson from the
 * "joinAuditState" key.
 */
package com.zallarix.ccplayer.servicemodules.family.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ApplyJoinResultModel implements Serializable {
    private static final long serialVersionUID = -3715782451041387206L;
    /**
     * Stays 0 when the response has no such key.
     */
    @SerializedName(value = "joinAuditState")
    private int mJoinAuditState = 0;

    public int getJoinAuditState() {
        return mJoinAuditState;
    }
}
