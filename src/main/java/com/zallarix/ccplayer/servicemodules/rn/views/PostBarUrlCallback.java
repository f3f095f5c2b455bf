/*
 * Fetches the post's short share URL and keeps it in two places. The library's convert hook saves
 * the URL into AppCacheStore under the fragment's postId, and the success callback copies it into
 * the fragment's cachedJson. A failure does nothing, so cachedJson keeps whatever it held before.
 */
package com.zallarix.ccplayer.servicemodules.rn.views;

import com.zallarix.ccplayer.servicemodules.community.models.PostBarUrlModel;
import com.zallarix.util.cache.AppCacheStore;
import com.lzy.okcallback.ModelCallback;

import okhttp3.Response;
import okhttp3.Call;

class PostBarUrlCallback extends ModelCallback<PostBarUrlModel> {
    final ReactPostDetailFragmentNew fragment;

    PostBarUrlCallback(ReactPostDetailFragmentNew fragment) {
        this.fragment = fragment;
    }

    @Override
    public void convertSuccessAfter(PostBarUrlModel json, Call call, Response acceptHeader, boolean isFromSuccessCallback) {
        handleConvertSuccess(json, call, acceptHeader, isFromSuccessCallback);
    }

    @Override
    public void onFailure(PostBarUrlModel json, Call call, Response acceptHeader, Exception e) {
        handleFailure(json, call, acceptHeader, e);
    }

    @Override
    public void onSuccess(PostBarUrlModel json, Call call, Response acceptHeader) {
        handleSuccess(json, call, acceptHeader);
    }

    public void handleFailure(PostBarUrlModel json, Call call, Response acceptHeader, Exception e) {
    }

    /**
     * The base hook runs before the URL is cached. The model's URL is saved without a null check.
     */
    public void handleConvertSuccess(PostBarUrlModel json, Call call, Response acceptHeader, boolean isFromSuccessCallback) {
        super.convertSuccessAfter(json, call, acceptHeader, isFromSuccessCallback);
        AppCacheStore.saveShortUrl(fragment.postId, json.getUrl());
    }

    /**
     * Here cachedJson holds the URL string, not JSON.
     */
    public void handleSuccess(PostBarUrlModel json, Call call, Response acceptHeader) {
        fragment.cachedJson = json.getUrl();
    }
}
