/*
 * Builds and keeps the app's ReactInstanceManager and the ReactContext it produces. setup creates
 * the manager and registers a listener that writes reactContext back into this holder once the JS
 * context is ready. getInstanceManager calls setup lazily with the app instance if nothing has
 * been built yet.
 */
package com.zallarix.ccplayer.servicemodules.rn;

import android.app.Application;

import com.BV.LinearGradient.LinearGradientPackage;
import com.zallarix.ccplayer.app.AppContext;
import com.zallarix.lib.storage.StorageDirs;
import com.zallarix.util.LogUtil;
import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactInstanceManagerBuilder;
import com.facebook.react.bridge.JSBundleLoader;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.common.LifecycleState;
import com.facebook.react.shell.MainReactPackage;
import com.zmxv.RNSound.RNSoundPackage;

import java.io.File;

/**
 * des:持有ReactInstanceManager，主要是ReactContext事件的接收
 */

public class ReactInstanceHolder {

    /**
     * Package-private so ReactContextListener can set it; null until the first context is
     * initialized.
     */
    ReactContext reactContext;

    private ReactInstanceManager instanceManager;

    private final ReactInstanceManager.ReactInstanceEventListener eventListener = new ReactContextListener(this);

    public ReactContext getReactContext() {
        return reactContext;
    }

    public void setup(Application application) {
        instanceManager = createInstanceManager(application);
        registerEventListener();
    }

    private ReactInstanceManager createInstanceManager(Application application) {
        // The file name is appended directly, so the directory string must end with a separator
        // for this path to point inside it.
        final File bundleFile = new File(StorageDirs.getReactNativeDir() + "index.android.bundle");
        // A bundle file on storage is used when present; without it the bundle packaged in assets
        // is used instead.
        boolean useBundle = bundleFile.isFile() && bundleFile.exists();
        // Developer support follows the debug log flag, and the instance starts in the resumed
        // state.
        ReactInstanceManagerBuilder builder = ReactInstanceManager.builder()
                .setApplication(application)
                .setBundleAssetName(useBundle ? null : "index.android.bundle")
                .setJSMainModulePath("index")
                .setUseDeveloperSupport(LogUtil.isDebug())
                .addPackage(new MainReactPackage())
                .addPackage(new AppReactPackage())
                .addPackage(new LinearGradientPackage())
                .addPackage(new RNSoundPackage())
                .setNativeModuleCallExceptionHandler(new ReactExceptionHandler(this))
                .setInitialLifecycleState(LifecycleState.RESUMED);
        // The file loader takes over here, which is why the asset name was set to null in this
        // case.
        if (useBundle) {
            builder.setJSBundleLoader(JSBundleLoader.createFileLoader(bundleFile.getAbsolutePath()));
        }
        return builder.build();
    }

    private void registerEventListener() {
        instanceManager.addReactInstanceEventListener(eventListener);
    }

    public ReactInstanceManager getInstanceManager() {
        if (instanceManager == null) setup(AppContext.getInstance());
        return instanceManager;
    }
}
