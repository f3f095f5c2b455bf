/*
 * Gson-mapped row for a member of a gather, pairing a user read from "userInfo" with an int switch
 * for the follow button.
 */
package com.zallarix.ccplayer.servicemodules.unification.models;

import com.zallarix.ccplayer.servicemodules.login.models.User;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class GatherMemberItemModel implements Serializable {
    private static final long serialVersionUID = -584221269871268082L;

    @SerializedName(value = "userInfo")
    private User mUser;

    /**
     * The flag stays an int and is 0 when the key is absent. No boolean helper exists, so callers
     * interpret the value themselves.
     */
    @SerializedName(value = "showFollowBtn")
    private int mShowFollowBtn;

    public GatherMemberItemModel() {
    }

    public int getShowFollowBtn() {
        return mShowFollowBtn;
    }

    public void setShowFollowBtn(int showFollowBtn) {
        this.mShowFollowBtn = showFollowBtn;
    }

    public User getUser() {
        return mUser;
    }

    public void setUser(User user) {
        this.mUser = user;
    }
}
