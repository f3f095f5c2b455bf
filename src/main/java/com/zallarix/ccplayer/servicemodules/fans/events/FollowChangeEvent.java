package com.zallarix.ccplayer.servicemodules.fans.events;

import com.zallarix.ccplayer.servicemodules.login.models.User;

/**
 * EventBus event: the account followed or unfollowed user (its relation field holds the new
 * state). The recommend feed reads the same user as info.
 */
public class FollowChangeEvent {

    public final User user;
    public final User info;

    public FollowChangeEvent(User user) {
        this.user = user;
        this.info = user;
    }
}
