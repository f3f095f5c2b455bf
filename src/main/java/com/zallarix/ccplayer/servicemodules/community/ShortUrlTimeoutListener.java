/*
 * Timeout side of the short-URL race started by doShortUrl. When the timer fires before the expand
 * request answers, it claims the shared flag via isNotComplete and opens the unexpanded short URL
 * in WebActivity; otherwise it does nothing.
 */
package com.zallarix.ccplayer.servicemodules.community;

import android.content.Context;

import com.zallarix.ccplayer.servicemodules.me.activities.WebActivity;
import com.zallarix.ccplayer.socket.core.TimeoutTask;

final class ShortUrlTimeoutListener implements TimeoutTask.OnTimeOutListener {
    final Context context;
    final String url;
    final int isFromSplash;

    ShortUrlTimeoutListener(Context context, String url, int isFromSplash) {
        this.context = context;
        this.url = url;
        this.isFromSplash = isFromSplash;
    }

    @Override
    public void onTimeOut(String taskId, Object task) {
        if(PostBarControlUtil.isNotComplete()) {
            WebActivity.openUrl(context, url, false, isFromSplash);
        }
    }
}
