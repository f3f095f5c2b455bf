/*
 * Reward summary: a total count and the rows of rewarding users. getUserList replaces a null list
 * with an empty one, so callers can iterate without a null check.
 */
package com.zallarix.ccplayer.servicemodules.collections.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class RewardListResult implements Serializable {

    private static final long serialVersionUID = 1890332084752067360L;

    /**
     * Read from the server as given and not derived from the number of rows held.
     */
    @SerializedName("count")
    private int mCount;
    /** userList */
    @SerializedName("rows")
    private List<Reward> mUserList = new ArrayList<>();

    public int getCount() {
        return mCount;
    }

    public void setCount(int count) {
        mCount = count;
    }

    public List<Reward> getUserList() {
        if (mUserList == null) {
            mUserList = new ArrayList<>();
        }
        return mUserList;
    }

    public void setUserList(List<Reward> userList) {
        mUserList = userList;
    }
}
