package com.zallarix.ccplayer.servicemodules.session.events;

import static org.junit.Assert.assertEquals;

import com.zallarix.ccplayer.servicemodules.ShellTesting;
import com.zallarix.ccplayer.socket.ChatRule;

import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The privacy settings the chat server pushes (1190) reach the privacy settings as a
 * SecretConfigEvent: key "1" is whether adding needs a confirmation, key "2" whether the album is
 * offered; a missing key is -1 and a push without "Secret" tells nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class SecretConfigPushTest {

    @Rule
    public ChatRule rule = new ChatRule();

    private final List<SecretConfigEvent> received = new CopyOnWriteArrayList<SecretConfigEvent>();

    @Subscribe
    public void onEvent(SecretConfigEvent event) {
        received.add(event);
    }

    @After
    public void unregister() {
        EventBus.getDefault().unregister(this);
    }

    /** Pushes the JSON as the 1190 body holds it: a string with a short length. */
    private void push(String json) throws Exception {
        byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
        Object[] fields = new Object[bytes.length + 1];
        fields[0] = (short) bytes.length;
        for (int i = 0; i < bytes.length; i++) {
            fields[i + 1] = bytes[i];
        }
        rule.chat.push(51, 1190, fields);
    }

    @Test
    public void pushedPrivacySettingsArriveUnderTheirNames() throws Exception {
        EventBus.getDefault().register(this);
        rule.signIn(51, "[]");

        push("{\"Secret\":{\"1\":1,\"2\":0}}");
        push("{\"Secret\":{\"2\":1}}");
        push("{\"Other\":{}}");
        push("{\"Secret\":{\"1\":0}}");
        ShellTesting.idleUntil(() -> received.size() == 3, 20000, 0);

        assertEquals(3, received.size());
        assertEquals(0, received.get(0).getResult());
        assertEquals(1, received.get(0).getAddFriendNeedConfirm());
        assertEquals(0, received.get(0).getAllowAlbumPrompt());
        assertEquals(-1, received.get(1).getAddFriendNeedConfirm());
        assertEquals(1, received.get(1).getAllowAlbumPrompt());
        assertEquals(0, received.get(2).getAddFriendNeedConfirm());
    }

}
