package com.zallarix.ccplayer.servicemodules.collections.holders;

/**
 * EventBus event after a reward was paid to a collection or an organization: the id of the one
 * rewarded, the paying account's uid and the amount paid.
 */
public class CollectionJoinEvent {

    private final int id;
    private final int uid;
    private final int num;

    public CollectionJoinEvent(int id, int uid, int num) {
        this.id = id;
        this.uid = uid;
        this.num = num;
    }

    public int getId() {
        return id;
    }

    /**
     * The rewarded id, read as an organization's id on the organization's screens.
     */
    public int getOrganizationId() {
        return id;
    }

    public int getUid() {
        return uid;
    }

    public int getNum() {
        return num;
    }
}
