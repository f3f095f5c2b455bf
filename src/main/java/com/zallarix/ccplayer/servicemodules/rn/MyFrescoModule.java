/*
 * Exposes a React Native module that sets up Fresco's image pipeline for the app. Each constructor
 * builds an ImagePipelineConfig up front through getDefaultConfig, with OkHttp networking, a disk
 * cache and memory limits scaled to the device's memory class. The config is held until initialize
 * hands it to Fresco. After that, clearSensitiveData empties both in-memory caches through
 * Fresco's global pipeline factory.
 */
package com.zallarix.ccplayer.servicemodules.rn;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Bitmap;

import com.zallarix.lib.storage.StorageDirs;
import com.zallarix.util.LogUtil;
import com.facebook.cache.disk.DiskCacheConfig;
import com.facebook.common.internal.AndroidPredicates;
import com.facebook.common.soloader.SoLoaderShim;
import com.facebook.common.util.ByteConstants;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.backends.okhttp3.OkHttpImagePipelineConfigFactory;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.core.ImagePipelineFactory;
import com.facebook.imagepipeline.listener.RequestListener;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.modules.common.ModuleDataCleaner;
import com.facebook.react.modules.fresco.SystraceRequestListener;
import com.facebook.react.modules.network.OkHttpClientProvider;
import com.facebook.soloader.SoLoader;

import java.io.File;
import java.util.HashSet;

import okhttp3.OkHttpClient;

public class MyFrescoModule extends ReactContextBaseJavaModule implements ModuleDataCleaner.Cleanable {

    private ImagePipelineConfig mConfig;

    /* package */
    MyFrescoModule(ReactApplicationContext reactContext) {
        // The package-level entry uses the debug-only FrescoRequestLogger as the extra listener
        // and the default disk cache.
        this(reactContext, getDefaultConfig(reactContext, new FrescoRequestLogger(), null));
    }

    public MyFrescoModule(ReactApplicationContext reactContext, RequestListener parentLogListener) {
        this(reactContext, getDefaultConfig(reactContext, parentLogListener, null));
    }

    /**
     * A non-null restrictedDiskConfig replaces the default 100 MB disk cache entirely.
     */
    public MyFrescoModule(ReactApplicationContext reactContext, RequestListener parentLogListener, DiskCacheConfig restrictedDiskConfig) {
        this(reactContext, getDefaultConfig(reactContext, parentLogListener, restrictedDiskConfig));
    }

    private MyFrescoModule(ReactApplicationContext reactContext, ImagePipelineConfig config) {
        super(reactContext);
        mConfig = config;
    }

    @Override
    public void initialize() {
        super.initialize();
        // The SoLoader handler is installed before Fresco.initialize so native libraries Fresco
        // loads during setup go through SoLoader.
        SoLoaderShim.setHandler(new SoLoaderHandler());
        Fresco.initialize(getReactApplicationContext().getApplicationContext(), mConfig);
        // Dropping the reference lets the config be collected once Fresco holds it.
        mConfig = null;
    }

    @Override
    public String getName() {
        return "FrescoModule";
    }

    @Override
    public boolean canOverrideExistingModule() {
        // True lets React Native register this module in place of another module named
        // FrescoModule instead of rejecting the duplicate name.
        return true;
    }

    @Override
    public void clearSensitiveData() {
        ImagePipelineFactory imagePipelineFactory = Fresco.getImagePipelineFactory();
        // Relies on initialize having already set up Fresco; the always-true predicate removes
        // every entry from the decoded bitmap cache, then the encoded cache, while the disk cache
        // is left as is.
        imagePipelineFactory.getBitmapMemoryCache().removeAll(AndroidPredicates.True());
        imagePipelineFactory.getEncodedMemoryCache().removeAll(AndroidPredicates.True());
    }

    private static ImagePipelineConfig getDefaultConfig(Context context, RequestListener parentLogListener, DiskCacheConfig restrictedDiskCacheConfig) {
        // Because this is a HashSet, a parent listener equal to an existing one is added only
        // once; the Systrace listener is always present.
        HashSet<RequestListener> requestListeners = new HashSet<RequestListener>();
        requestListeners.add(new SystraceRequestListener());
        if (parentLogListener != null) {
            requestListeners.add(parentLogListener);
        }
        OkHttpClient client = OkHttpClientProvider.getOkHttpClient();
        ImagePipelineConfig.Builder builder = OkHttpImagePipelineConfigFactory.newBuilder(context.getApplicationContext(), client)
                .setDownsampleEnabled(true)
                .setResizeAndRotateEnabledForNetwork(true)
                .setIsPrefetchEnabledSupplier(new AlwaysPrefetchSupplier())
                .setRequestListeners(requestListeners);
        // RGB_565 stores two bytes per pixel with no alpha, halving decoded bitmap memory compared
        // with ARGB_8888.
        builder.setBitmapsConfig(Bitmap.Config.RGB_565);
        if (restrictedDiskCacheConfig != null) {
            builder.setMainDiskCacheConfig(restrictedDiskCacheConfig);
        } else {
            // The default disk cache holds up to 100 MB in a fresco folder under the app's image
            // cache directory.
            DiskCacheConfig.Builder diskBuilder = DiskCacheConfig.newBuilder(context);
            diskBuilder.setBaseDirectoryPath(new File(StorageDirs.getImageCacheDir()));//设置图片下载到SdCrad的路径
            diskBuilder.setMaxCacheSize(100 * ByteConstants.MB);//设置SDCrad的最大容量
            diskBuilder.setBaseDirectoryName("fresco");
            builder.setMainDiskCacheConfig(diskBuilder.build());
        }
        // adjust fresco's memory cache params
        int maxMemory = getMaxCacheSize(context);
        if (LogUtil.isDebug()) LogUtil.logDebug("fresco", "max-cache-size = " + maxMemory + " " + maxMemory / 1024 / 1024);
        // One supplier backs both the decoded and encoded caches, so each cache gets the same
        // limit on its own rather than sharing it.
        MemoryCacheParamsSupplier supplier = new MemoryCacheParamsSupplier(maxMemory);
        builder.setBitmapMemoryCacheParamsSupplier(supplier);
        builder.setEncodedMemoryCacheParamsSupplier(supplier);
        return builder.build();
    }

    /**
     * Memory class is the per-app heap limit in megabytes. For example, 24 gives 4 MB, 48 gives 6
     * MB, and 256 gives 256 MB / 4 = 64 MB. With no ActivityManager the result is 4 MB.
     */
    private static int getMaxCacheSize(Context context) {
        final ActivityManager am = ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE));
        final int maxMemory;
        if (am == null) {
            maxMemory = 4 * ByteConstants.MB;
        } else {
            // Each branch below returns directly, so the final return is reached only when am is
            // null.
            maxMemory = Math.min(am.getMemoryClass() * ByteConstants.MB, Integer.MAX_VALUE);
            if (maxMemory < 32 * ByteConstants.MB) {
                return 4 * ByteConstants.MB;
            } else if (maxMemory < 64 * ByteConstants.MB) {
                return 6 * ByteConstants.MB;
            } else {
                return maxMemory / 4;
            }
        }
        return maxMemory;
    }

    private static class SoLoaderHandler implements SoLoaderShim.Handler {
        @Override
        public void loadLibrary(String libraryName) {
            SoLoader.loadLibrary(libraryName);
        }
    }

}
