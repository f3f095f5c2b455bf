/*
 * Request side of the short-URL race started by doShortUrl. On success the expanded URL goes to
 * doLongUrl for routing; on failure the short URL opens in WebActivity. Either path acts only when
 * isNotComplete returns true, so a timeout that already fired keeps this from opening a second
 * page.
 */
package com.zallarix.ccplayer.servicemodules.community;

import android.content.Context;

import com.zallarix.ccplayer.servicemodules.community.models.PostBarUrlModel;
import com.zallarix.ccplayer.servicemodules.me.activities.WebActivity;
import com.lzy.okcallback.ModelCallback;

import okhttp3.Call;
import okhttp3.Response;

final class ShortUrlCallback extends ModelCallback<PostBarUrlModel> {
    final Context context;
    final String url;
    final int isFromSplash;

    ShortUrlCallback(Context context, String url, int isFromSplash) {
        this.context = context;
        this.url = url;
        this.isFromSplash = isFromSplash;
    }

    @Override
    public void onFailure(PostBarUrlModel result, Call call, Response response, Exception e) {
        if(PostBarControlUtil.isNotComplete()) {
            WebActivity.openUrl(context, url, false, isFromSplash);
        }
    }

    @Override
    public void onSuccess(PostBarUrlModel result, Call call, Response response) {
        if(PostBarControlUtil.isNotComplete()) {
            // If the expanded URL is empty, doLongUrl opens nothing, and since the flag is already
            // taken, the timeout will not open one either.
            PostBarControlUtil.doLongUrl(context, result.getUrl(), isFromSplash, false);
        }
    }
}
