package com.zallarix.ccplayer.servicemodules.rn.eventmodels;

import com.google.gson.annotations.SerializedName;

/**
 * 贴吧: 删除评论事件的模型 (the post, the comment, and 1 when it is the user's own comment)
 */
public class DeleteFloorEventModel {

    @SerializedName("postId")
    private int mPostId;

    @SerializedName("floorId")
    private int mFloorId;

    @SerializedName("isMyFloor")
    private int mIsMyFloor;

    public int getPostId() {
        return mPostId;
    }

    public int getFloorId() {
        return mFloorId;
    }

    public int getIsMyFloor() {
        return mIsMyFloor;
    }
}
