package com.zallarix.ccplayer.servicemodules.session.events;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.zallarix.ccplayer.socket.core.Packet;
import com.zallarix.ccplayer.socket.core.SendBuffer;
import com.zallarix.ccplayer.socket.protocol.config.SysConfigUpdateProtocol;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The socket's privacy push (1190) reaches the privacy settings as a SecretConfigEvent: key "1"
 * is whether adding needs a confirmation, key "2" whether the album is offered.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class SecretConfigPushTest {

    private SecretConfigEvent received;

    @Subscribe
    public void onEvent(SecretConfigEvent event) {
        received = event;
    }

    @Before
    public void register() {
        EventBus.getDefault().register(this);
    }

    @After
    public void unregister() {
        EventBus.getDefault().unregister(this);
    }

    private static Packet push(String json) {
        SendBuffer body = new SendBuffer();
        body.writeString(json);
        byte[] frame = body.toFrame(SysConfigUpdateProtocol.protocolId, 1);
        byte[] withoutLength = new byte[frame.length - 4];
        System.arraycopy(frame, 4, withoutLength, 0, withoutLength.length);
        return Packet.parse(withoutLength);
    }

    @Test
    public void pushedPrivacySettingsArriveUnderTheirNames() {
        SysConfigUpdateProtocol.getInstance().onResponse(push("{\"Secret\":{\"1\":1,\"2\":0}}"));

        assertEquals(0, received.getResult());
        assertEquals(1, received.getAddFriendNeedConfirm());
        assertEquals(0, received.getAllowAlbumPrompt());
    }

    @Test
    public void aMissingValueIsMinusOneAndAPushWithoutSecretPostsNothing() {
        SysConfigUpdateProtocol.getInstance().onResponse(push("{\"Secret\":{\"2\":1}}"));
        assertEquals(-1, received.getAddFriendNeedConfirm());
        assertEquals(1, received.getAllowAlbumPrompt());

        received = null;
        SysConfigUpdateProtocol.getInstance().onResponse(push("{\"Other\":{}}"));
        assertNull(received);
    }

}
