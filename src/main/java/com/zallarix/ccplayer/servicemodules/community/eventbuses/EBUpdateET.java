package com.zallarix.ccplayer.servicemodules.community.eventbuses;

/**
 * An elite tag was renamed from oldName to name.
 */
public class EBUpdateET {

    public int id;
    public String name;
    public String oldName;
}
