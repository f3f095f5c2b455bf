package com.zallarix.ccplayer.servicemodules.photowall.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The server's answer to a favor (like) or comment request: the new item's id and time, the
 * target it was made on, whether it is now the user's own favor, and the target's new total.
 */
public class PwFCWrapper implements Serializable {

    private static final long serialVersionUID = 1L;

    @SerializedName("id")
    private int mId;
    @SerializedName("time")
    private long mTime;
    @SerializedName("targetId")
    private int mTargetId;
    @SerializedName("isMyFavor")
    private int mIsMyFavor;
    @SerializedName("totalCount")
    private int mTotalCount;
    @SerializedName("favors")
    private ArrayList<PwFavor> mPwFavorsUsers = new ArrayList<>();

    public PwFCWrapper() {
    }

    public PwFCWrapper(int isMyFavor, int totalCount) {
        this.mIsMyFavor = isMyFavor;
        this.mTotalCount = totalCount;
    }

    public int getId() { return mId; }
    public long getTime() { return mTime; }
    public int getTargetId() { return mTargetId; }
    public int getIsMyFavor() { return mIsMyFavor; }
    public int getTotalCount() { return mTotalCount; }

    /** The users who favored the target, as the wall detail lists them. */
    public ArrayList<PwFavor> getPwFavorsUsers() {
        if (mPwFavorsUsers == null) {
            mPwFavorsUsers = new ArrayList<>();
        }
        return mPwFavorsUsers;
    }
}
