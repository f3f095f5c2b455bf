package com.zallarix.pushservice.sdk.global;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.zallarix.pushservice.sdk.shared.data.BoundApplicationInfo;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class GlobalDeviceManagerTest {

    private HttpServer server;
    private final AtomicInteger registers = new AtomicInteger();
    private String savedBase1;
    private String savedBase2;

    @Before
    public void startServer() throws Exception {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/api/register", exchange -> {
            registers.incrementAndGet();
            byte[] bytes = "{\"deviceId\":\"d42\",\"key\":\"a2V5\",\"groups\":[{\"id\":7,\"key\":\"Zzc=\"}]}"
                    .getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
        savedBase1 = PushSettings.API_SERVER_URL_BASE_1;
        savedBase2 = PushSettings.API_SERVER_URL_BASE_2;
        PushSettings.API_SERVER_URL_BASE_1 = "http://127.0.0.1:" + server.getAddress().getPort();
        PushSettings.API_SERVER_URL_BASE_2 = PushSettings.API_SERVER_URL_BASE_1;
    }

    @After
    public void stopServer() {
        server.stop(0);
        PushSettings.API_SERVER_URL_BASE_1 = savedBase1;
        PushSettings.API_SERVER_URL_BASE_2 = savedBase2;
    }

    @Test
    public void deviceRegistersOnceThenBindsQueuedAppsWithItsToken() throws Exception {
        ZallarixPushService service = Robolectric.buildService(ZallarixPushService.class).create().get();
        service.queuedBindingApplicationPackages = new HashSet<>();
        GlobalDeviceManager manager = new GlobalDeviceManager(service);
        manager.bindApplication("com.example.app");
        manager.recoverData();

        assertEquals("d42", manager.deviceId);
        assertEquals("Zzc=", manager.groups.get(7L).encryptionKey);
        List<Intent> intents = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        Intent bound = intents.get(intents.size() - 1);
        assertEquals(GlobalDeviceManager.ACTION_BIND_SUCCESS, bound.getAction());
        assertEquals("com.example.app", bound.getPackage());
        assertEquals("d42_0", ((BoundApplicationInfo) bound.getSerializableExtra("BOUNDED_APPLICATION_INFO")).deviceId);

        GlobalDeviceManager again = new GlobalDeviceManager(service);
        again.recoverData();
        assertEquals("d42", again.deviceId);
        assertTrue(again.isReady);
        assertEquals(1, registers.get());
    }
}
