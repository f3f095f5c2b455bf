/*
 * Event payload that reports a post-send outcome in three integer fields.
 */
package com.zallarix.ccplayer.servicemodules.community.eventbuses;

public class EBPostSendResult {
    public int id;
    public int success;
    public int tId;
}
