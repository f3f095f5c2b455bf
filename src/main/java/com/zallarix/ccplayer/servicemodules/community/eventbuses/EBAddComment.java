/*
 * Carries the result of adding a comment: a state code, the new comment count, the related
 * Recommend, the response text and, through the longer factory, a tid. The static factories fill
 * the fields, and the getters return them unchanged, except that getRecommend never returns null.
 */
package com.zallarix.ccplayer.servicemodules.community.eventbuses;

import com.zallarix.ccplayer.servicemodules.recommend.model.Recommend;

public class EBAddComment {

    private int mState;
    private int mCommentCount;
    private Recommend mRecommend;
    private String mResponseString; // 响应的字符串
    /**
     * Stays 0 unless the five-argument factory sets it.
     */
    private int mTid;

    public static EBAddComment getInstance(int state, int commentCount, Recommend recCommunity, String responseString) {
        final EBAddComment ebComment = new EBAddComment();
        ebComment.mState = state;
        ebComment.mCommentCount = commentCount;
        ebComment.mRecommend = recCommunity;
        ebComment.mResponseString = responseString;
        return ebComment;
    }

    public static EBAddComment getInstance(int state, int commentCount, Recommend recommend, String responseString, int tid) {
        // Reuses the four-argument factory so both fill the shared fields the same way, then adds
        // only the tid.
        EBAddComment instance = getInstance(state, commentCount, recommend, responseString);
        instance.mTid = tid;
        return instance;
    }

    public Recommend getRecommend() {
        // Lazily substitutes an empty Recommend and keeps it, so later calls return that same
        // object and callers need no null check.
        if (mRecommend == null) {
            mRecommend = new Recommend();
        }
        return mRecommend;
    }

    public void setRecommend(Recommend recommend) {
        this.mRecommend = recommend;
    }

    public int getState() {
        return mState;
    }

    public int getCommentCount() {
        return mCommentCount;
    }

    public String getResponseString() {
        return mResponseString;
    }

    public int getTid() {
        return mTid;
    }
}
