package com.zallarix.ccplayer.servicemodules.fans.eventbuses;

import com.zallarix.ccplayer.servicemodules.login.models.User;

/**
 * EventBus event: the account followed or unfollowed info (its relation field holds the new
 * state). Posted as fans.events.FollowChangeEvent, which subscribers of this type receive too.
 */
public class FollowChangeEvent {

    public final User info;

    public FollowChangeEvent(User info) {
        this.info = info;
    }
}
