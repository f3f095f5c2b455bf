package com.zallarix.ccplayer.servicemodules.community.eventbuses;

/**
 * Result of adding a comment from the legacy topic editor: state 1 is success, with the server message.
 */
public class EBAddCommnet {

    public int state;
    public String responseMsg;
}
