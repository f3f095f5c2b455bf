package com.zallarix.ccplayer.servicemodules.community.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Answer of lock/unlock post: the lock state of the post.
 */
public class PostLock implements Serializable {

    private static final long serialVersionUID = 1L;

    @SerializedName("lock")
    private int mLock;

    public int getLock() {
        return mLock;
    }
}
