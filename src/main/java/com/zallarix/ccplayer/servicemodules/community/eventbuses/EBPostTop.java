package com.zallarix.ccplayer.servicemodules.community.eventbuses;

/**
 * Post tId was put on (or taken off) the top.
 */
public class EBPostTop {

    public int tId;
    public int top;
    public boolean mIsToastModulesDesc;
}
