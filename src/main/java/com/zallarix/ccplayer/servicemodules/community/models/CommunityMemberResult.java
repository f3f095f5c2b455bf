/*
 * A Gson-filled page of a community's members; the getters never return a null owner or list, but
 * the order key may be null.
 */
package com.zallarix.ccplayer.servicemodules.community.models;

import com.zallarix.ccplayer.servicemodules.login.models.User;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One page of a community's members: the owner, the members and the key of the next page.
 */
public class CommunityMemberResult implements Serializable {

    private static final long serialVersionUID = 1L;

    @SerializedName("orderKey")
    private String mOrderKey;

    @SerializedName("owner")
    private User mOwner = new User();

    @SerializedName("users")
    private List<User> mUserList = new ArrayList<User>();

    public String getOrderKey() {
        return mOrderKey;
    }

    public User getOwner() {
        // Gson can overwrite the field initializers with null, for example for "owner": null; the
        // fallback User is new on each call and is not stored, so changes made to it are lost.
        return mOwner == null ? new User() : mOwner;
    }

    public List<User> getUserList() {
        return mUserList == null ? new ArrayList<User>() : mUserList;
    }
}
