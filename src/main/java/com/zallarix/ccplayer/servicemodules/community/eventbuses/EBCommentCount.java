package com.zallarix.ccplayer.servicemodules.community.eventbuses;

/**
 * The comment count of post tId changed to count.
 */
public class EBCommentCount {

    public int tId;
    public int isMyComment;
    public int count;

    public static EBCommentCount getInstance(int tId, int isMyComment, int count) {
        EBCommentCount o = new EBCommentCount();
        o.tId = tId;
        o.isMyComment = isMyComment;
        o.count = count;
        return o;
    }
}
