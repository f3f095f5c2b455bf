/*
 * Runnable posted by SplashSwitchControlHelper to delay leaving the splash screen; when run, it
 * passes its stored context and url to goLoginActivity.
 */
package com.zallarix.ccplayer.servicemodules;

import android.content.Context;

final class DelayedLoginTask implements Runnable {
    final Context context;
    final String url;

    DelayedLoginTask(Context context, String url) {
        this.context = context;
        this.url = url;
    }

    @Override
    public void run() {
        SplashSwitchControlHelper.goLoginActivity(context, url);
    }
}
