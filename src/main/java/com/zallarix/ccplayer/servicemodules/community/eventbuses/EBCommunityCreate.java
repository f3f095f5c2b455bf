package com.zallarix.ccplayer.servicemodules.community.eventbuses;

/**
 * A community was created; directory lists reload.
 */
public class EBCommunityCreate {
}
