/*
 * Sends the invoker two broadcasts. The start signal's DY_PACKAGE extra must end up in
 * Misc.PACKAGE, and after the invoke action HotPatchService must be among the services started.
 */
package com.zallarix.pushservice.sdk.global;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.zallarix.pushservice.sdk.global.hotpatch.HotPatchService;
import com.zallarix.pushservice.sdk.shared.Misc;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class PushServiceInvokerTest {

    @Test
    public void startSignalNamesTheServicePackageAndInvokeStartsTheAttachedServices() {
        Application app = RuntimeEnvironment.getApplication();
        PushServiceInvoker invoker = new PushServiceInvoker();

        invoker.onReceive(app, new Intent("com.zallarix.pushservice.sdk.action.SERVICE_START_SIGNAL")
                .putExtra("DY_PACKAGE", "com.example.host"));
        assertEquals("com.example.host", Misc.PACKAGE);
        // Misc.PACKAGE is static, so it is cleared again to keep the value out of later tests in
        // the same process.
        Misc.PACKAGE = null;

        invoker.onReceive(app, new Intent("com.zallarix.pushservice.sdk.action.INVOKE_PUSH_SERVICE"));
        boolean hotPatchStarted = false;
        // Drains every recorded service start and only asks whether any of them named
        // HotPatchService, so order and other services do not matter.
        for (Intent started; (started = shadowOf(app).getNextStartedService()) != null; ) {
            hotPatchStarted |= HotPatchService.class.getName().equals(started.getComponent().getClassName());
        }
        assertTrue(hotPatchStarted);
    }
}
