/*
 * Wraps one Tiezi so it can be posted on the event bus, built through getInstance.
 */
package com.zallarix.ccplayer.servicemodules.community.eventbuses;

import com.zallarix.ccplayer.servicemodules.community.models.Tiezi;

/**
 * 事件总线，发帖的事件
 */

public class EBTieziSend {

    private Tiezi mTiezi;

    public Tiezi getTiezi() {
        return mTiezi;
    }

    public static EBTieziSend getInstance(Tiezi tiezi) {
        EBTieziSend o = new EBTieziSend();
        o.mTiezi = tiezi;
        return o;
    }
}
