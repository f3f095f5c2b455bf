package com.zallarix.ccplayer.servicemodules.community.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The "admin" object of a community: whether the user manages it.
 */
public class AdminSet implements Serializable {

    private static final long serialVersionUID = 1L;

    @SerializedName("isAdmin")
    private int mIsAdmin;

    public boolean isAdmin() {
        return mIsAdmin == 1;
    }
}
