/*
 * Comment record from the server with an id, creation time, rid and reply count.
 * convertToPwComment turns it into a PwComment, taking every author field from the logged-in
 * account rather than from the comment, so the result always shows the current user as author.
 */
package com.zallarix.ccplayer.servicemodules.collections.models;

import com.zallarix.ccplayer.app.AppContext;
import com.zallarix.ccplayer.servicemodules.login.models.User;
import com.zallarix.ccplayer.servicemodules.photowall.models.PwComment;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 类名称：评论
 */
public class CommentModel implements Serializable {
    private static final long serialVersionUID = -2648708642188180697L;

    @SerializedName("id")
    private int mId;
    @SerializedName("createTime")
    private long mCreateTime;
    @SerializedName("rid")
    private int mRid;

    /**
     * Unlike the other fields it has no SerializedName and is set through setCommentContent.
     */
    private String mCommentContent;
    @SerializedName("commentCount")
    private int mCommentCount;

    public String getCommentContent() {
        return mCommentContent;
    }

    public void setCommentContent(String commentContent) {
        mCommentContent = commentContent;
    }


    public int getId() {
        return mId;
    }

    public void setId(int id) {
        mId = id;
    }

    public long getCreateTime() {
        return mCreateTime;
    }

    public void setCreateTime(long createTime) {
        mCreateTime = createTime;
    }

    public int getRid() {
        return mRid;
    }

    public void setRid(int rid) {
        mRid = rid;
    }

    public int getCommentCount() {
        return mCommentCount;
    }

    public void setCommentCount(int commentCount) {
        mCommentCount = commentCount;
    }


    public PwComment convertToPwComment() {
        PwComment comment = new PwComment();
        comment.setId(mId);
        comment.setTime(mCreateTime);

        // Needs a logged-in account: the author fields below are all read from it, so a null
        // account throws at the first getter.
        User user = AppContext.getInstance().getAccount();

        comment.setUserInfo(user);
        comment.setFromName(user.getUserName());
        comment.setFromUid(user.getUid());
        comment.setSex(user.getSex());
        // Rid and comment count are not carried into the PwComment.
        comment.setContent(mCommentContent);
        return comment;
    }
}
