package com.zallarix.ccplayer.servicemodules.home.events;

/**
 * EventBus event: what the home screen shows changed (a friend request was answered), so its
 * counts are read again.
 */
public class HomeRefreshEvent {
}
