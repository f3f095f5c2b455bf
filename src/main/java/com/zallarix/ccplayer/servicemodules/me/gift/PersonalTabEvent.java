package com.zallarix.ccplayer.servicemodules.me.gift;

/**
 * EventBus event: the profile pages go to tab tabIndex (0 before a private chat opens).
 */
public class PersonalTabEvent {

    public int tabIndex;
}
