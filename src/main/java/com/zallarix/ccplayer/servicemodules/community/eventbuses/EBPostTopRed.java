package com.zallarix.ccplayer.servicemodules.community.eventbuses;

/**
 * Post tId was marked (or unmarked) as a red top post.
 */
public class EBPostTopRed {

    public int tId;
    public int top;
}
