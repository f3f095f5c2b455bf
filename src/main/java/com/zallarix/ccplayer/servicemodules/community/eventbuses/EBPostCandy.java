/*
 * A plain holder with public fields for the post id, its candy count and the isSendCandy flag,
 * filled in one call by getInstance.
 */
package com.zallarix.ccplayer.servicemodules.community.eventbuses;

/**
 * Candy was given to post tId.
 */
public class EBPostCandy {

    public int tId;
    public int candyCount;
    public int isSendCandy;

    public static EBPostCandy getInstance(int tId, int candyCount, int isSendCandy) {
        EBPostCandy o = new EBPostCandy();
        o.tId = tId;
        o.candyCount = candyCount;
        o.isSendCandy = isSendCandy;
        return o;
    }
}
