package com.zallarix.ccplayer.servicemodules.community.eventbuses;

/**
 * Topic tId was read.
 */
public class EBTieziReaded {

    public int tId;
}
