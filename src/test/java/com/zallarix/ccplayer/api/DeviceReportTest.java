/*
 * Reports a device through ApiRequests.requestDeviceAction to a stubbed /user/device. Then checks
 * the posted form, and checks that the reply's data.time is stored in AppSettings under
 * app_activate_time.
 */
package com.zallarix.ccplayer.api;

import static org.junit.Assert.assertEquals;

import com.zallarix.ccplayer.servicemodules.ShellTesting;
import com.zallarix.ccplayer.servicemodules.login.ApiRule;
import com.zallarix.ccplayer.settings.AppSettings;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DeviceReportTest {

    @Rule
    public final ApiRule server = new ApiRule();

    @Test
    public void theDeviceReportStoresTheActivationTimeOfTheReply() throws Exception {
        server.api.put("/user/device", "{\"code\":200,\"data\":{\"time\":1700000000}}");

        ApiRequests.requestDeviceAction("home", "dev-1");
        // No callback is offered, so the test waits on the stored setting itself rather than on a
        // reference.
        ShellTesting.idleUntil(() -> AppSettings.getLong("app_activate_time") == 1700000000L, 20000, 0);

        assertEquals("POST /user/device form: deviceCode=dev-1&platform=2", server.api.awaitRequest("/user/device", 0));
        assertEquals(1700000000L, AppSettings.getLong("app_activate_time"));
    }
}
