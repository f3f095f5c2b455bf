package com.zallarix.ccplayer.servicemodules.me.events;

/**
 * EventBus event: the state of the Me pages changes (0 when a private chat opens from a profile).
 */
public class MeStateEvent {

    public int state;
}
