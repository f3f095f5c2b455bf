/*
 * Recommended-user model whose ids fall back to oid. getUid returns the parent uid when it is
 * positive and oid otherwise, and getId uses getUid. Example: uid 0 and oid 42 give 42 for both.
 */
package com.zallarix.ccplayer.servicemodules.session.models;

import com.zallarix.ccplayer.servicemodules.login.models.User;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class RecommendFollowUser extends User implements Serializable {
    private static final long serialVersionUID = 6423978515130997255L;

    @SerializedName("oid")
    private int mOId;

    @SerializedName("followNum")
    private int mFollowNum;

    public int getFollowNum() {
        return mFollowNum;
    }

    @Override
    public int getId() {
        return getUid()>0?getUid():mOId;
    }

    @Override
    public int getUid() {
        return super.getUid()>0?super.getUid():mOId;
    }
}
