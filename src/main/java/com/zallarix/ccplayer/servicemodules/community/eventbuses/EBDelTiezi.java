package com.zallarix.ccplayer.servicemodules.community.eventbuses;

/**
 * Topic tId was deleted.
 */
public class EBDelTiezi {

    public int tId;
}
