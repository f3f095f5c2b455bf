package com.zallarix.ccplayer.servicemodules.community.eventbuses;

/**
 * An elite tag was deleted.
 */
public class EBDelET {

    public int id;
    public String name;
}
