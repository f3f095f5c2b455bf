package com.zallarix.ccplayer.servicemodules.community.eventbuses;

/**
 * Change of the user's article comments.
 */
public class EBArticleComment {

    /** 1: one of the user's article comments was deleted. */
    public int mAction;

    public static EBArticleComment getInstance(int action) {
        EBArticleComment o = new EBArticleComment();
        o.mAction = action;
        return o;
    }
}
