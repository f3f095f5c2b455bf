/*
 * Event payload with a post id, its new favor state and its favor count.
 */
package com.zallarix.ccplayer.servicemodules.community.eventbuses;

public class EBPostFavor {
    public int tId;
    public int favor;
    public int favorCount;
}
