package com.zallarix.ccplayer.servicemodules.community.eventbuses;

/**
 * Topic tId was praised (favor) and now has favorCount praises.
 */
public class EBZanTiezi {

    public int tId;
    public int favor;
    public int favorCount;
}
