package com.zallarix.ccplayer.api;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.zallarix.ccplayer.settings.AppSettings;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class DeviceReportTest {

    @Rule
    public TemporaryFolder data = new TemporaryFolder();

    private ApiServer server;

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void theDeviceReportStoresTheActivationTimeOfTheReply() throws Exception {
        server = new ApiServer(data.getRoot(), 0).start();
        server.pointApp();
        server.put("/user/device", "{\"code\":200,\"data\":{\"time\":1700000000}}");

        ApiRequests.requestDeviceAction("home", "dev-1");
        for (int i = 0; i < 2000 && AppSettings.getLong("app_activate_time") != 1700000000L; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }

        assertEquals("POST /user/device form: deviceCode=dev-1&platform=2", server.awaitRequest("/user/device", 0));
        assertEquals(1700000000L, AppSettings.getLong("app_activate_time"));
    }
}
