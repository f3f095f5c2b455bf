package com.zallarix.ccplayer.servicemodules.community.eventbuses;

/**
 * Topic tId got the elite tag id (was oldId).
 */
public class EBTieziElite {

    public int tId;
    public int id;
    public int oldId;
    public String elite;
}
