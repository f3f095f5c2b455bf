/*
 * Result of an operation on a family post, carrying the post's state after the operation. nowState
 * is -1 until it is set or parsed, and that value matches none of the constants.
 */
package com.zallarix.ccplayer.servicemodules.family.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 家族用户帖子操作模型
 *
 */

public class FamilyPostOptionResultModel implements Serializable {
    private static final long serialVersionUID = 8818166861415497655L;

    /**未设精**/
    public static final int NOT_ELITE = 0;
    /**
     * 已设精
     */
    public static final int ELITE = 1;


    /**
     * The moderation states start again at 0, so they share values with the elite flags above.
     */
    public static final int AUDITING = 0;


    public static final int BLACK_ROOM = 1;


    public static final int PASS = 2;

    public static final int DELTED = 3;

    /**
     * Now state.
     * 帖子当前状态
     */
    @SerializedName("nowState")
    private int mNowState = -1;

    public int getNowState() {
        return mNowState;
    }

    public void setNowState(int nowState) {
        mNowState = nowState;
    }
}
