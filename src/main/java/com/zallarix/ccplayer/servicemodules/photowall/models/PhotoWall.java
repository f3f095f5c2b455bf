/*
 * Holds one photo wall picture as parsed by Gson, together with the comments and favors shown
 * under it, and keeps those lists and the favor count consistent as they change. Comments are
 * deduplicated by server id, and the last stored id serves as the paging cursor. Favors are keyed
 * by user id and go to the front when added one at a time. The count moves with single adds and
 * removes, but a merge never lowers it. The list getters recreate a list that is null, so callers
 * never get null even when a parsed field was set to null.
 */
package com.zallarix.ccplayer.servicemodules.photowall.models;

import com.google.gson.annotations.SerializedName;
import com.zallarix.ccplayer.app.AppContext;
import com.zallarix.ccplayer.servicemodules.PicUrl;
import com.zallarix.ccplayer.servicemodules.login.models.IUser;
import com.zallarix.ccplayer.servicemodules.login.models.User;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A photo wall picture with its author, its likes (favors) and its comments.
 */
public class PhotoWall implements IUser, Serializable {

    private static final long serialVersionUID = 1L;

    @SerializedName("id")
    private int mId;
    @SerializedName("uid")
    private int mUid;
    @SerializedName("nickname")
    private String mNickname;
    @SerializedName("avatar")
    private String mAvatar;
    @SerializedName("sex")
    private int mSex;
    @SerializedName("userInfo")
    private User mUserInfo;
    @SerializedName("content")
    private String mContent;
    @SerializedName("pic")
    private PicUrl mPicUrl;
    /**
     * bigWidth and bigHeight set the picture's aspect ratio; the grid treats a bigWidth of 0 or
     * less as a square.
     */
    @SerializedName("bigWidth")
    private int mBigWidth;
    @SerializedName("bigHeight")
    private int mBigHeight;
    @SerializedName("isOrigin")
    private int mIsOrigin;
    /**
     * The count is kept apart from the favors list, which can hold fewer entries than the count
     * says.
     */
    @SerializedName("favorCount")
    private int mFavorCount;
    @SerializedName("isFavor")
    private boolean mFavor;
    @SerializedName("comments")
    private ArrayList<PwComment> mPwComments = new ArrayList<>();
    @SerializedName("favors")
    private ArrayList<PwFavor> mPwFavors = new ArrayList<>();

    public int getId() { return mId; }
    public void setId(int id) { mId = id; }
    @Override
    public int getUid() { return mUid; }
    public void setUid(int uid) { mUid = uid; }
    @Override
    public String getNickname() { return mNickname; }
    public void setNickname(String nickname) { mNickname = nickname; }
    @Override
    public String getAvatar() { return mAvatar; }
    public void setAvatar(String avatar) { mAvatar = avatar; }
    public int getSex() { return mSex; }
    public void setSex(int sex) { mSex = sex; }
    public User getUserInfo() { return mUserInfo; }
    public void setUserInfo(User userInfo) { mUserInfo = userInfo; }
    public String getContent() { return mContent; }
    public void setContent(String content) { mContent = content; }
    public PicUrl getPicUrl() { return mPicUrl; }
    public void setPicUrl(PicUrl picUrl) { mPicUrl = picUrl; }
    public int getBigWidth() { return mBigWidth; }
    public void setBigWidth(int bigWidth) { mBigWidth = bigWidth; }
    public int getBigHeight() { return mBigHeight; }
    public void setBigHeight(int bigHeight) { mBigHeight = bigHeight; }
    public int getIsOrigin() { return mIsOrigin; }
    public void setIsOrigin(int isOrigin) { mIsOrigin = isOrigin; }
    public int getFavorCount() { return mFavorCount; }
    public void setFavorCount(int favorCount) { mFavorCount = favorCount; }
    public boolean isFavor() { return mFavor; }

    /** The author, so a tap on the picture's author opens that user. */
    @Override
    public boolean isOrganization() {
        // Missing user info counts as not an organization.
        return mUserInfo != null && mUserInfo.isOrganization();
    }
    public void setFavor(boolean favor) { mFavor = favor; }

    public ArrayList<PwComment> getPwComments() {
        if (mPwComments == null) {
            mPwComments = new ArrayList<>();
        }
        return mPwComments;
    }

    public ArrayList<PwFavor> getPwFavors() {
        if (mPwFavors == null) {
            mPwFavors = new ArrayList<>();
        }
        return mPwFavors;
    }

    /** Appends a comment unless one with the same server id is there already. */
    public void addComment(PwComment comment) {
        if (comment == null) {
            return;
        }
        // Comments with an id of 0 or below, such as local ones with -1, skip the duplicate check.
        // Each local send is appended even if it looks the same as another.
        if (comment.getId() > 0) {
            for (PwComment c : getPwComments()) {
                if (c.getId() == comment.getId()) {
                    return;
                }
            }
        }
        getPwComments().add(comment);
    }

    public void addComment(List<PwComment> comments) {
        if (comments != null) {
            for (PwComment c : comments) {
                addComment(c);
            }
        }
    }

    public void removeComment(PwComment comment) {
        // PwComment defines no equals, so this takes out only that same instance, not another
        // comment with the same id; the same holds for removeAll below.
        getPwComments().remove(comment);
    }

    public void removeComments(List<PwComment> comments) {
        if (comments != null) {
            getPwComments().removeAll(comments);
        }
    }

    public void clearComment() {
        getPwComments().clear();
    }

    /** The id of the last comment the server stored, the cursor of the next page; 0 if none. */
    public int getLastCommentId() {
        ArrayList<PwComment> comments = getPwComments();
        // The walk goes from the end because newer comments are appended last, and trailing local
        // comments are skipped: ids [5, 9, -1] give 9.
        for (int i = comments.size() - 1; i >= 0; i--) {
            if (comments.get(i).getId() > 0) {
                return comments.get(i).getId();
            }
        }
        return 0;
    }

    /**
     * Adds a favor unless this user has one already; a new favor goes first and raises the
     * count. Returns whether it was added.
     */
    public boolean addFavor(PwFavor favor) {
        if (favor == null) {
            return false;
        }
        // A second favor from the same uid returns false and leaves the count alone, so a repeated
        // like can't inflate it.
        for (PwFavor f : getPwFavors()) {
            if (f.getUid() == favor.getUid()) {
                return false;
            }
        }
        // Index 0 puts the newest favor first.
        getPwFavors().add(0, favor);
        mFavorCount++;
        return true;
    }

    /** Merges favors from the store or the server; the count is the server's. */
    public void addFavor(List<PwFavor> favors) {
        if (favors == null) {
            return;
        }
        int count = mFavorCount;
        for (PwFavor f : favors) {
            boolean known = false;
            for (PwFavor g : getPwFavors()) {
                if (g.getUid() == f.getUid()) {
                    known = true;
                    break;
                }
            }
            if (!known) {
                // Unknown favors are appended after the ones already held. Because the inner loop
                // reads the growing list, duplicates within the incoming list are also added only
                // once.
                getPwFavors().add(f);
            }
        }
        // The count becomes the larger of the old count and the list size: a count of 12 with 3
        // favors listed stays 12, and a count of 0 with 3 listed becomes 3.
        mFavorCount = Math.max(count, getPwFavors().size());
    }

    public void clearFavor() {
        getPwFavors().clear();
    }

    /**
     * Takes out the signed-in user's favor and lowers the count; null when there is none.
     */
    public PwFavor removeFavor() {
        // A signed-in account is needed here; the favor is found by that account's uid rather than
        // passed in.
        int uid = AppContext.getInstance().getAccount().getUid();
        for (PwFavor f : getPwFavors()) {
            if (f.getUid() == uid) {
                // Removing inside the for-each works only because the method returns at once,
                // before the iterator advances.
                getPwFavors().remove(f);
                // The count stops at 0 and never goes negative.
                if (mFavorCount > 0) {
                    mFavorCount--;
                }
                return f;
            }
        }
        return null;
    }
}
