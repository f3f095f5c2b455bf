package com.zallarix.ccplayer.servicemodules.community.eventbuses;

/**
 * The user follows no game.
 */
public class EBNoFollowGame {
}
