/*
 * Gson target for the "collect" payload: post id, collect id and new collect count, each 0 when
 * its key is missing.
 */
package com.zallarix.ccplayer.servicemodules.rn.eventmodels;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 贴吧: 收藏后返回模型
 */
public class CollectEventModel implements Serializable {
    /**
     * Fixed, so Java serialization does not derive one from the class layout.
     */
    private static final long serialVersionUID = -8091715580088075876L;

    @SerializedName("postId")
    private int mPostId;
    @SerializedName("collectid")
    private int mCollectId;
    @SerializedName("collectCount")
    private int mCollectCount;

    public int getPostId() {
        return mPostId;
    }

    public int getCollectId() {
        return mCollectId;
    }

    public int getCollectCount() {
        return mCollectCount;
    }
}
