/*
 * Serves a fixed /api/register answer, binds one package on a fresh GlobalDeviceManager and
 * recovers its data. It then checks the device id, the group key and the bind-success broadcast
 * sent to that package. A second manager on the same service recovers without a further request,
 * so the registration is saved and reused.
 */
package com.zallarix.pushservice.sdk.global;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.zallarix.ccplayer.servicemodules.login.ApiRule;
import com.zallarix.pushservice.sdk.shared.data.BoundApplicationInfo;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.HashSet;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class GlobalDeviceManagerTest {

    @Rule
    public final ApiRule server = new ApiRule();

    @Before
    public void startServer() throws Exception {
        server.api.put("/api/register", "{\"deviceId\":\"d42\",\"key\":\"a2V5\",\"groups\":[{\"id\":7,\"key\":\"Zzc=\"}]}");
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
        // Takes the last broadcast, which is the one the bind sent.
        Intent bound = intents.get(intents.size() - 1);
        assertEquals(GlobalDeviceManager.ACTION_BIND_SUCCESS, bound.getAction());
        assertEquals("com.example.app", bound.getPackage());
        // The bound id is the device id "d42" with "_0" appended.
        assertEquals("d42_0", ((BoundApplicationInfo) bound.getSerializableExtra("BOUNDED_APPLICATION_INFO")).deviceId);

        GlobalDeviceManager again = new GlobalDeviceManager(service);
        again.recoverData();
        assertEquals("d42", again.deviceId);
        assertTrue(again.isReady);
        // Exactly one request in total shows that the second manager used the saved registration,
        // and that request sent an empty deviceId because none existed yet.
        assertEquals(1, server.api.requests().size());
        assertTrue(server.api.requests().get(0).startsWith("POST /api/register form: deviceId=&"));
    }
}
