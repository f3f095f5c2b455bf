/*
 * Holds the deleted post's id, set through getInstance; getId returns the same tId.
 */
package com.zallarix.ccplayer.servicemodules.community.eventbuses;

/**
 * Post tId was deleted.
 */
public class EBDelPost {

    public int tId;

    public static EBDelPost getInstance(int tId) {
        EBDelPost o = new EBDelPost();
        o.tId = tId;
        return o;
    }

    public int getId() {
        return tId;
    }
}
