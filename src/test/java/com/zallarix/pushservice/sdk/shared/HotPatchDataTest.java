/*
 * Builds the hot-patch info request for a device and a package against the first platform URL and
 * checks its URL and form fields in order. The action, the package and the two version numbers
 * come first, and the device id comes last.
 */
package com.zallarix.pushservice.sdk.shared;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import okhttp3.FormBody;
import okhttp3.Request;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class HotPatchDataTest {

    @Test
    public void patchQueryPostsTheDeviceAndVersionsToTheConfiguredServer() {
        String base = HotPatchData.PLATFORM_URLS[0];
        assertFalse(base.contains("203.0.113."));

        Request request = HotPatchData.getRequestForHotPatchInfo("dev_1", base, "com.example.app", "2.1", 21, 23);
        // The URL adds equip=2 to the interface path, and the ints 21 and 23 map to sourceappver
        // and appver in that order.
        assertEquals(base + "/api/interface.html?equip=2", request.url().toString());
        FormBody form = (FormBody) request.body();
        StringBuilder fields = new StringBuilder();
        for (int i = 0; i < form.size(); i++) {
            fields.append(form.name(i)).append('=').append(form.value(i)).append(';');
        }
        String text = fields.toString();
        assertTrue(text.startsWith("act=androidupdateinfo;packagename=com.example.app;sourceappver=21;appver=23;"));
        assertTrue(text.endsWith("deviceId=dev_1;"));
    }
}
