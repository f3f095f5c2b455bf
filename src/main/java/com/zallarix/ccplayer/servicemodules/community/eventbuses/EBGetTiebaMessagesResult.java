/*
 * Carries the outcome of loading tieba messages through the event bus: a success flag, the load
 * type, the message list and the isMine flag. Instances are built only by getInstance, because the
 * constructor is private.
 */
package com.zallarix.ccplayer.servicemodules.community.eventbuses;

import com.zallarix.ccplayer.servicemodules.community.models.TiebaMessage;

import java.util.List;

/**
 * 事件总线，获取贴吧消息的结果
 */

public class EBGetTiebaMessagesResult {

    private boolean mIsSuccess;
    private int mLoadType;
    private List<TiebaMessage> mResult;

    private EBGetTiebaMessagesResult() {

    }

    public boolean isMine() {
        return mIsMine;
    }

    /**
     * Defaults to false, but getInstance always overwrites it.
     */
    private boolean mIsMine = false;

    public boolean isSuccess() {
        return mIsSuccess;
    }

    public int getLoadType() {
        return mLoadType;
    }


    public List<TiebaMessage> getResult() {
        return mResult;
    }


    public static EBGetTiebaMessagesResult getInstance(boolean isSuccess, int loadType, List<TiebaMessage> result, boolean isMine) {
        EBGetTiebaMessagesResult o = new EBGetTiebaMessagesResult();
        o.mIsSuccess = isSuccess;
        o.mLoadType = loadType;
        o.mResult = result;
        o.mIsMine = isMine;
        return o;
    }
}
