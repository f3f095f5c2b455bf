package com.zallarix.ccplayer.servicemodules.home.events;

/**
 * EventBus event of the collection list: refresh asks the lists to reload; otherwise the
 * collection entry collectId (of kind type, on the thing cid or the video recommendId) changed.
 */
public class CollectEvent {

    public boolean refresh;

    public int collectId;

    public int type;

    public int cid;

    public int recommendId;
}
