/*
 * The default item click used by TagBinder: each tap starts WebActivity with the URL string
 * captured at bind time, so a later change to the ext model does not reach this listener.
 */
package com.zallarix.ccplayer.servicemodules.recommend.multiple.binder;

import android.content.Context;
import android.view.View;

import com.zallarix.ccplayer.servicemodules.me.activities.WebActivity;

class UrlClickListener implements View.OnClickListener{

    final TagBinder binder;
    final Context context;
    final String url;

    UrlClickListener(TagBinder tagBinder, Context context, String url) {
        binder = tagBinder;
        this.context = context;
        this.url = url;
    }

    @Override
    public void onClick(View v) {
        WebActivity.start(context, url);
    }
}
