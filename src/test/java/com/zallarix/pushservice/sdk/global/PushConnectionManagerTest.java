package com.zallarix.pushservice.sdk.global;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.util.Base64;

import com.zallarix.pushservice.sdk.shared.MessagePackObjectMapper;
import com.zallarix.pushservice.sdk.shared.data.GroupInfo;
import com.zallarix.pushservice.sdk.shared.data.PushMessage;

import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.nio.charset.StandardCharsets;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class PushConnectionManagerTest {

    private static final byte[] KEY = "0123456789abcdef".getBytes(StandardCharsets.US_ASCII);
    private static final byte[] IV = "fedcba9876543210".getBytes(StandardCharsets.US_ASCII);

    private ZallarixPushService service;
    private PushConnectionManager manager;

    @Before
    public void setUp() {
        service = Robolectric.buildService(ZallarixPushService.class).create().get();
        service.mGlobalDeviceManager = new GlobalDeviceManager(service);
        service.mGlobalDeviceManager.groups.put(5L,
                new GroupInfo(5L, Base64.encodeToString(KEY, Base64.NO_WRAP), GroupInfo.STATUS_JOINED));
        manager = new PushConnectionManager(service);
    }

    private static MqttMessage groupMessage(long groupId, String text) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(KEY, "AES"), new IvParameterSpec(IV));
        PushMessage message = new PushMessage();
        message.type = 1;
        message.isGroup = true;
        message.targetId = groupId;
        message.packageName = "com.example.target";
        message.iv = Base64.encodeToString(IV, Base64.NO_WRAP);
        message.payload = cipher.doFinal(text.getBytes(StandardCharsets.UTF_8));
        return new MqttMessage(MessagePackObjectMapper.pack(message));
    }

    private List<Intent> broadcasts() {
        return shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
    }

    @Test
    public void groupMessageIsDecryptedAndSentToItsApp() throws Exception {
        manager.messageArrived("group_5", groupMessage(5L, "{\"news\":1}"));

        Intent intent = broadcasts().get(broadcasts().size() - 1);
        assertEquals("com.zallarix.pushservice.sdk.event.RECEIVE_PUSH_MESSAGE", intent.getAction());
        assertEquals("com.example.target", intent.getPackage());
        PushMessage received = (PushMessage) intent.getSerializableExtra("APP_PUSH_MESSAGE");
        assertArrayEquals("{\"news\":1}".getBytes(StandardCharsets.UTF_8), received.payload);
    }

    @Test
    public void messageOfAnUnknownGroupIsDropped() throws Exception {
        int before = broadcasts().size();
        manager.messageArrived("group_6", groupMessage(6L, "x"));
        assertEquals(before, broadcasts().size());
    }
}
