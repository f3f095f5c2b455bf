package com.zallarix.ccplayer.servicemodules.rn.views;

import com.zallarix.ccplayer.servicemodules.html5.callback.H5StringResponseHandler;
import com.zallarix.ccplayer.servicemodules.html5.callback.H5Response;
import com.zallarix.util.cache.AppCacheStore;

/**
 * The short link of the post: kept for sharing and stored under the post id, so the next visit
 * needs no request.
 */
class ShortUrlCallback extends H5StringResponseHandler {

    final ReactPostDetailFragmentNew fragment;

    ShortUrlCallback(ReactPostDetailFragmentNew fragment) {
        this.fragment = fragment;
    }

    @Override
    public void successResponse(H5Response<StringBuilder> response) {
        if (response != null && response.getData() != null) {
            fragment.cachedJson = response.getData().toString();
            AppCacheStore.saveShortUrl(fragment.postId, fragment.cachedJson);
        }
    }
}
