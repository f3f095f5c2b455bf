package com.zallarix.ccplayer.servicemodules.badge.models;

import com.zallarix.ccplayer.servicemodules.login.models.User;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One page of the badge rank (/badge/rank): the ranked users, the viewer with their own rank, and
 * the cursor of the next page.
 */
public class BadgeRankResult implements Serializable {

    private static final long serialVersionUID = 1L;

    @SerializedName("list")
    private List<User> mUserList = new ArrayList<>();

    @SerializedName("userInfo")
    private User mUser;

    @SerializedName("orderKey")
    private String mOrderKey = "";

    /**
     * Never null: a page without a list reads as empty.
     */
    public List<User> getUserList() {
        if (mUserList == null) {
            mUserList = new ArrayList<>();
        }
        return mUserList;
    }

    public User getUser() {
        return mUser;
    }

    public String getOrderKey() {
        return mOrderKey;
    }
}
