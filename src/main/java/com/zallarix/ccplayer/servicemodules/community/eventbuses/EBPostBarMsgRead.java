/*
 * Carries one flag, set by getInstance and returned by isRead; a false value is also a valid
 * event.
 */
package com.zallarix.ccplayer.servicemodules.community.eventbuses;

/**
 * Post-bar messages were read.
 */
public class EBPostBarMsgRead {

    private boolean mRead;

    public static EBPostBarMsgRead getInstance(boolean read) {
        EBPostBarMsgRead o = new EBPostBarMsgRead();
        o.mRead = read;
        return o;
    }

    public boolean isRead() {
        return mRead;
    }
}
