/*
 * Event naming one post by an id that is fixed at construction; getInstance is a shorthand for the
 * constructor.
 */
package com.zallarix.ccplayer.servicemodules.community.eventbuses;

/**
 * 刷新帖子的事件
 */
public class EBRefreshPost {

    private int mId;

    public EBRefreshPost(int id) {
        mId = id;
    }

    public static EBRefreshPost getInstance(int id) {
        return new EBRefreshPost(id);
    }

    public int getId() {
        return mId;
    }
}
