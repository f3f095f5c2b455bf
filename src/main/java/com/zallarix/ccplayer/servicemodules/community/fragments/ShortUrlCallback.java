/*
 * Fetches the post's short link. Each successful conversion is saved in AppCacheStore under tId,
 * and onSuccess also stores the link on fragment.shortUrl.
 */
package com.zallarix.ccplayer.servicemodules.community.fragments;

import com.zallarix.ccplayer.servicemodules.community.models.PostBarUrlModel;
import com.zallarix.util.cache.AppCacheStore;
import com.lzy.okcallback.ModelCallback;

import okhttp3.Call;
import okhttp3.Response;

class ShortUrlCallback extends ModelCallback<PostBarUrlModel> {
    final WebSubjectArticleFragment fragment;

    ShortUrlCallback(WebSubjectArticleFragment fragment) {
        super();
        this.fragment = fragment;
    }

    public void onSuccess(PostBarUrlModel responseData, Call call, Response response) {
        fragment.shortUrl = responseData.getUrl();
    }

    /**
     * Failures are ignored, so shortUrl keeps whatever value it already had.
     */
    public void onFailure(PostBarUrlModel responseData, Call call, Response response2, Exception e) {
    }
    @Override
    public void convertSuccessAfter(PostBarUrlModel data, Call call, Response response, boolean responseCached) {
        // The link is saved after the superclass step, whether or not responseCached is set.
        super.convertSuccessAfter(data, call, response, responseCached);
        AppCacheStore.saveShortUrl(fragment.tId, data.getUrl());
    }
}
