package com.zallarix.ccplayer.servicemodules.rn;

import static org.junit.Assert.assertEquals;

import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** J27: the app's package hands the RN engine the "post" and "FrescoModule" native modules. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class AppReactPackageTest {

    @Test
    public void registersThePostAndFrescoModules() {
        ReactApplicationContext context = new ReactApplicationContext(RuntimeEnvironment.getApplication());
        List<String> names = new ArrayList<>();
        for (NativeModule module : new AppReactPackage().createNativeModules(context)) {
            names.add(module.getName());
        }
        assertEquals(Arrays.asList("post", "FrescoModule"), names);
        assertEquals(0, new AppReactPackage().createViewManagers(context).size());
    }
}
