package com.zallarix.ccplayer.servicemodules.home.eventbuses;

/**
 * EventBus event: a thing was collected into, or taken out of, a collection. type is the kind
 * of thing (2 an article or video), id the thing, collectId the collection entry.
 */
public class EBCollect {

    public int type;

    public int id;

    public int collectId;

    public boolean collected;

    public static EBCollect create(int type, int collectId, int id, boolean collected) {
        EBCollect event = new EBCollect();
        event.type = type;
        event.collectId = collectId;
        event.id = id;
        event.collected = collected;
        return event;
    }
}
