package com.zallarix.ccplayer.servicemodules.fans.events;

import com.zallarix.ccplayer.servicemodules.login.models.User;

/**
 * EventBus event: the account followed or unfollowed user (its relation field holds the new
 * state).
 */
public class FollowChangeEvent extends com.zallarix.ccplayer.servicemodules.fans.eventbuses.FollowChangeEvent {

    public final User user;

    public FollowChangeEvent(User user) {
        super(user);
        this.user = user;
    }
}
