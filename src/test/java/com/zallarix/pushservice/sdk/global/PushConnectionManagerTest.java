/*
 * Builds group messages the way a sender would: a PushMessage whose payload is AES/CBC-encrypted
 * with the group key and an IV, packed with MessagePack into an MQTT message. One test runs a
 * local MQTT broker and lets the connection manager fetch the broker address from /dns and
 * subscribe to group_5. It then publishes there and checks that the last broadcast goes to the
 * message's package with the decrypted payload. The other test hands a message for group 6, never
 * joined, straight to messageArrived and expects no broadcast.
 */
package com.zallarix.pushservice.sdk.global;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.util.Base64;

import com.zallarix.ccplayer.servicemodules.login.ApiRule;
import com.zallarix.pushservice.sdk.shared.MessagePackObjectMapper;
import com.zallarix.pushservice.sdk.shared.data.GroupInfo;
import com.zallarix.pushservice.sdk.shared.data.PushMessage;

import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import io.moquette.broker.Server;
import io.moquette.interception.AbstractInterceptHandler;
import io.moquette.interception.messages.InterceptSubscribeMessage;
import io.netty.buffer.Unpooled;
import io.netty.handler.codec.mqtt.MqttMessageBuilders;
import io.netty.handler.codec.mqtt.MqttQoS;

import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import start.Broker;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class PushConnectionManagerTest {

    /**
     * Sixteen ASCII bytes make a 128-bit AES key, and the IV must also be 16 bytes, the AES block
     * size.
     */
    private static final byte[] KEY = "0123456789abcdef".getBytes(StandardCharsets.US_ASCII);
    private static final byte[] IV = "fedcba9876543210".getBytes(StandardCharsets.US_ASCII);

    @Rule
    public final ApiRule server = new ApiRule();

    private ZallarixPushService service;
    private PushConnectionManager manager;

    @Before
    public void setUp() {
        service = Robolectric.buildService(ZallarixPushService.class).create().get();
        // Registers only group 5, with KEY in Base64 and the joined status, so a group 6 message
        // has no key to decrypt with.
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
        // PKCS5 padding rounds the ciphertext up to a multiple of 16 bytes, and decryption needs
        // the same key and the IV carried in the message.
        message.payload = cipher.doFinal(text.getBytes(StandardCharsets.UTF_8));
        return new MqttMessage(MessagePackObjectMapper.pack(message));
    }

    private List<Intent> broadcasts() {
        return shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
    }

    @Test
    public void groupMessagePublishedOnTheBrokerIsDecryptedAndSentToItsApp() throws Exception {
        final List<String> subscribed = new CopyOnWriteArrayList<>();
        // The interceptor records each subscribed topic filter, so the test can wait for the
        // manager's subscription before it publishes.
        Server broker = Broker.start(0, new AbstractInterceptHandler() {
            @Override
            public String getID() {
                return "test";
            }

            @Override
            public void onSubscribe(InterceptSubscribeMessage message) {
                subscribed.add(message.getTopicFilter());
            }

            @Override
            public void onSessionLoopError(Throwable error) {
            }
        });
        try {
            server.api.put("/api/register", "{\"deviceId\":\"d5\",\"key\":\"a2V5\",\"groups\":[{\"id\":5,\"key\":\""
                    + Base64.encodeToString(KEY, Base64.NO_WRAP) + "\"}]}");
            // The dns file holds the broker's tcp address, which the manager looks up with its
            // device id, as the GET /dns?id=d5 assertion shows.
            server.file("dns", ("tcp://127.0.0.1:" + broker.getPort()).getBytes(StandardCharsets.UTF_8));
            // Replaces the setUp manager before start, so the device state comes from this test's
            // register answer (device d5, group 5).
            service.mGlobalDeviceManager = new GlobalDeviceManager(service);
            new PushConnectionManager(service).start();
            // Waits at most 200 × 50 ms, which is 10 seconds, for the group_5 subscription,
            // because a message published with no subscriber would be delivered to nobody.
            for (int i = 0; i < 200 && !subscribed.contains("group_5"); i++) {
                Thread.sleep(50);
            }
            // Counts the broadcasts first so the next loop can tell when a new one arrives, again
            // within 10 seconds.
            int before = broadcasts().size();
            broker.internalPublish(MqttMessageBuilders.publish().topicName("group_5").qos(MqttQoS.AT_LEAST_ONCE)
                    .payload(Unpooled.wrappedBuffer(groupMessage(5L, "{\"news\":1}").getPayload())).build(), "test");
            for (int i = 0; i < 200 && broadcasts().size() == before; i++) {
                Thread.sleep(50);
            }

            assertEquals("GET /dns?id=d5", server.api.awaitRequest("/dns", 0));
            Intent intent = broadcasts().get(broadcasts().size() - 1);
            assertEquals("com.zallarix.pushservice.sdk.event.RECEIVE_PUSH_MESSAGE", intent.getAction());
            assertEquals("com.example.target", intent.getPackage());
            PushMessage received = (PushMessage) intent.getSerializableExtra("APP_PUSH_MESSAGE");
            assertArrayEquals("{\"news\":1}".getBytes(StandardCharsets.UTF_8), received.payload);
        } finally {
            // Stops the broker even when an assertion fails, so it does not outlive the test.
            broker.stopServer();
        }
    }

    @Test
    public void messageOfAnUnknownGroupIsDropped() throws Exception {
        int before = broadcasts().size();
        manager.messageArrived("group_6", groupMessage(6L, "x"));
        assertEquals(before, broadcasts().size());
    }
}
