package com.zallarix.ccplayer.servicemodules.yxintegrationsystem.event;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;

/**
 * The sign-in badge (J51/J77 g): the event the behaviour upload posts reaches the home page, which
 * listens for it under the events package, with its task type and sign state.
 */
public class SignSuccessEventTest {

    public static class HomePage {
        com.zallarix.ccplayer.servicemodules.yxintegrationsystem.events.SignSuccessEvent seen;

        @Subscribe
        public void onEvent(com.zallarix.ccplayer.servicemodules.yxintegrationsystem.events.SignSuccessEvent event) {
            seen = event;
        }
    }

    @Test
    public void theUploadsEventReachesTheHomePage() {
        EventBus bus = EventBus.builder().build();
        HomePage home = new HomePage();
        bus.register(home);

        bus.post(SignSuccessEvent.create(3, false));

        assertEquals(3, home.seen.getType());
        assertFalse(home.seen.isSigned());
    }
}
