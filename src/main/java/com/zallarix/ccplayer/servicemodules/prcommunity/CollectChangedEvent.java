package com.zallarix.ccplayer.servicemodules.prcommunity;

import com.zallarix.ccplayer.servicemodules.comic.models.Comic;

/**
 * Posted after a comic was collected or uncollected; the comic holds its new state.
 */
public class CollectChangedEvent {
    private final Comic comic;

    public CollectChangedEvent(Comic comic) {
        this.comic = comic;
    }

    public Comic getComic() {
        return comic;
    }
}
