package com.zallarix.ccplayer.servicemodules.community.eventbuses;

/**
 * State of a topic being posted.
 */
public class EBTieziPosted {

    public int id;
    public int tId;
    /** 1 sent, 0 sending, -1 failed. */
    public int success;
}
