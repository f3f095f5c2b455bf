/*
 * Opens a fixed URL, captured when the listener is created, in a web page on click, taking the
 * context from the owning image strip.
 */
package com.zallarix.ccplayer.servicemodules.recommend.multiple.view;

import android.view.View;

import com.zallarix.ccplayer.servicemodules.me.activities.WebActivity;

class UrlClickListener implements View.OnClickListener {

    final ImageHorizontalScrollView view;
    final String url;

    UrlClickListener(ImageHorizontalScrollView view, String url) {
        this.view = view;
        this.url = url;
    }

    @Override
    public void onClick(View v) {
        WebActivity.start(view.getContext(), url);
    }
}
