package com.zallarix.ccplayer.servicemodules.collections.holders;

/**
 * EventBus event when the account followed or unfollowed a collection ("gather"): its id and the
 * new follow state (1 followed, 0 not).
 */
public class CollectionChangeEvent {

    private final int gatherId;
    private final int collected;

    public CollectionChangeEvent(int gatherId, int collected) {
        this.gatherId = gatherId;
        this.collected = collected;
    }

    public int getGatherId() {
        return gatherId;
    }

    public int isCollected() {
        return collected;
    }
}
