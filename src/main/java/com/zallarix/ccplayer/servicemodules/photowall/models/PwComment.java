package com.zallarix.ccplayer.servicemodules.photowall.models;

import com.google.gson.annotations.SerializedName;
import com.zallarix.ccplayer.servicemodules.login.models.User;

import java.io.Serializable;

/**
 * A comment on a photo wall picture (pid), optionally replying to another comment (toId, toUid).
 * An id of -1 marks a comment sent locally that the server has not stored yet; state 1 means
 * stored.
 */
public class PwComment implements Serializable {

    private static final long serialVersionUID = 1L;

    @SerializedName("id")
    private int mId;
    @SerializedName("pid")
    private int mPid;
    @SerializedName("fromUid")
    private int mFromUid;
    @SerializedName("fromName")
    private String mFromName;
    @SerializedName("avatar")
    private String mAvatar;
    @SerializedName("sex")
    private int mSex;
    @SerializedName("toId")
    private int mToId;
    @SerializedName("toUid")
    private int mToUid;
    @SerializedName("toName")
    private String mToName;
    @SerializedName("content")
    private String mContent;
    @SerializedName("time")
    private long mTime;
    @SerializedName("state")
    private int mState;
    @SerializedName("key")
    private String mKey;
    @SerializedName("userInfo")
    private User mUserInfo;

    public int getId() { return mId; }
    public void setId(int id) { mId = id; }
    public int getPid() { return mPid; }
    public void setPid(int pid) { mPid = pid; }
    public int getFromUid() { return mFromUid; }
    public void setFromUid(int fromUid) { mFromUid = fromUid; }
    public String getFromName() { return mFromName; }
    public void setFromName(String fromName) { mFromName = fromName; }
    public String getAvatar() { return mAvatar; }
    public void setAvatar(String avatar) { mAvatar = avatar; }
    public int getSex() { return mSex; }
    public void setSex(int sex) { mSex = sex; }
    public int getToId() { return mToId; }
    public void setToId(int toId) { mToId = toId; }
    public int getToUid() { return mToUid; }
    public void setToUid(int toUid) { mToUid = toUid; }
    public String getToName() { return mToName; }
    public void setToName(String toName) { mToName = toName; }
    public String getContent() { return mContent; }
    public void setContent(String content) { mContent = content; }
    public long getTime() { return mTime; }
    public void setTime(long time) { mTime = time; }
    public int getState() { return mState; }
    public void setState(int state) { mState = state; }
    public User getUserInfo() { return mUserInfo; }
    public void setUserInfo(User userInfo) { mUserInfo = userInfo; }

    /**
     * The key the server uses to tell a resent comment from a new one: the author, the picture and
     * the local send time, unless the server gave one.
     */
    public String getKey() {
        if (mKey == null) {
            mKey = mFromUid + "_" + mPid + "_" + mTime;
        }
        return mKey;
    }
}
