/*
 * Event payload naming the post id that has just been marked as read.
 */
package com.zallarix.ccplayer.servicemodules.community.eventbuses;

public class EBPostRead {
    public int tId;
}
