package com.zallarix.ccplayer.servicemodules.community.eventbuses;

/**
 * The item id of the type no longer exists on the server.
 */
public class EBNotExist {

    /** 1: a post. */
    public int type;
    public int id;
}
