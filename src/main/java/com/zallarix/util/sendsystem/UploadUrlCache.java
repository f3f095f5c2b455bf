package com.zallarix.util.sendsystem;

import android.text.TextUtils;

import com.zallarix.util.cache.AppCacheStore;

import java.util.HashMap;

/**
 * Remote urls of images already uploaded, by the cache key of their local file, so a resend does
 * not upload the same file again. Kept in the user's {@link AppCacheStore}.
 */
class UploadUrlCache {

    private static HashMap<String, String> sUrls;

    private static HashMap<String, String> urls() {
        if (sUrls == null) {
            HashMap<String, String> stored = AppCacheStore.getUploadImageUrls();
            sUrls = stored != null ? stored : new HashMap<String, String>();
        }
        return sUrls;
    }

    static synchronized String getCachedUrl(String cacheKey) {
        return TextUtils.isEmpty(cacheKey) ? null : urls().get(cacheKey);
    }

    static synchronized void putCachedUrl(String cacheKey, String url) {
        if (TextUtils.isEmpty(cacheKey) || TextUtils.isEmpty(url)) {
            return;
        }
        urls().put(cacheKey, url);
        AppCacheStore.saveUploadImageUrls(sUrls);
    }
}
