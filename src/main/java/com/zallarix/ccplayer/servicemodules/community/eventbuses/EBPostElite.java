package com.zallarix.ccplayer.servicemodules.community.eventbuses;

/**
 * Post tId got (or lost) the elite tag id / elite.
 */
public class EBPostElite {

    public int tId;
    public int id;
    public String elite;
}
