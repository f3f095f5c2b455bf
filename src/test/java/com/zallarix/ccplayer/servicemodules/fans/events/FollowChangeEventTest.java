package com.zallarix.ccplayer.servicemodules.fans.events;

import static org.junit.Assert.assertSame;

import com.zallarix.ccplayer.servicemodules.login.models.User;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;

/**
 * Follows and fans (J54): the follow change the fans models post reaches the lists that listen
 * for it under its other name (the recommend feed) as well as under its own.
 */
public class FollowChangeEventTest {

    public static class Listeners {
        User seenByFeed;
        User seenByLists;

        @Subscribe
        public void onFeed(com.zallarix.ccplayer.servicemodules.fans.eventbuses.FollowChangeEvent event) {
            seenByFeed = event.info;
        }

        @Subscribe
        public void onLists(FollowChangeEvent event) {
            seenByLists = event.user;
        }
    }

    @Test
    public void aPostedFollowChangeReachesBothKindsOfListener() {
        EventBus bus = EventBus.builder().build();
        Listeners listeners = new Listeners();
        bus.register(listeners);
        User user = new User();

        bus.post(new FollowChangeEvent(user));

        assertSame(user, listeners.seenByFeed);
        assertSame(user, listeners.seenByLists);
    }
}
