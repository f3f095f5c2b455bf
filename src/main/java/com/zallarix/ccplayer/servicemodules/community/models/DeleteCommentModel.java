package com.zallarix.ccplayer.servicemodules.community.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Answer of deleting a comment (floor): the post and whether the comment was the user's own.
 */
public class DeleteCommentModel implements Serializable {

    private static final long serialVersionUID = 1L;

    @SerializedName(value = "tid", alternate = {"tId"})
    private int mTid;

    @SerializedName("isMyComment")
    private int mIsMyComment;

    public int getTid() {
        return mTid;
    }

    public int getIsMyComment() {
        return mIsMyComment;
    }
}
