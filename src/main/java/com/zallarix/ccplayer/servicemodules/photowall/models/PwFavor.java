/*
 * Holds one user's favor on a photo wall picture as parsed by Gson, and serves it as an IUser so
 * the favor list can show that user. The nickname comes from the favor's own field first and from
 * the attached User otherwise. setUserInfo fills an empty nickname field once. Organization status
 * comes only from the User.
 */
package com.zallarix.ccplayer.servicemodules.photowall.models;

import com.google.gson.annotations.SerializedName;
import com.zallarix.ccplayer.servicemodules.login.models.IUser;
import com.zallarix.ccplayer.servicemodules.login.models.User;

import java.io.Serializable;

/**
 * A like of a photo wall picture (pid) by a user (uid). A negative id is a local placeholder until
 * the server answers; state 1 means stored.
 */
public class PwFavor implements IUser, Serializable {

    private static final long serialVersionUID = 1L;

    @SerializedName("id")
    private int mId;
    @SerializedName("pid")
    private int mPid;
    @SerializedName("uid")
    private int mUid;
    @SerializedName("avatar")
    private String mAvatar;
    @SerializedName("nickname")
    private String mNickname;
    @SerializedName("state")
    private int mState;
    @SerializedName("userInfo")
    private User mUserInfo;

    public int getId() { return mId; }
    public void setId(int id) { mId = id; }
    public int getPid() { return mPid; }
    public void setPid(int pid) { mPid = pid; }
    @Override
    public int getUid() { return mUid; }
    public void setUid(int uid) { mUid = uid; }
    /**
     * Unlike the nickname, the avatar has no fallback to the User.
     */
    @Override
    public String getAvatar() { return mAvatar; }
    public void setAvatar(String avatar) { mAvatar = avatar; }
    public int getState() { return mState; }
    public void setState(int state) { mState = state; }
    public User getUserInfo() { return mUserInfo; }

    public void setUserInfo(User userInfo) {
        mUserInfo = userInfo;
        // A nickname already present is kept; only a missing one is copied, so a later User never
        // overwrites it.
        if (userInfo != null && mNickname == null) {
            mNickname = userInfo.getNickname();
        }
    }

    @Override
    public String getNickname() {
        // Either source may be absent; with neither, the result is null.
        return mNickname != null ? mNickname : (mUserInfo != null ? mUserInfo.getNickname() : null);
    }

    @Override
    public boolean isOrganization() {
        // Without a User this is false.
        return mUserInfo != null && mUserInfo.isOrganization();
    }
}
