package com.zallarix.ccplayer.servicemodules.discovery.events;

import com.zallarix.ccplayer.servicemodules.discovery.models.Extend;

/**
 * Carries a freshly loaded extend config to the screens that show its apps and games.
 */
public class ExtendEvent {

    private final Extend mExtend;

    private ExtendEvent(Extend extend) {
        this.mExtend = extend;
    }

    public static ExtendEvent create(Extend extend) {
        return new ExtendEvent(extend);
    }

    public Extend getExtend() {
        return mExtend;
    }
}
