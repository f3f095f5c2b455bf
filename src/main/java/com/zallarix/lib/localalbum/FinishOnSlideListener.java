/*
 * Finishes the hosting activity when a page is pulled down; the adapter's context is cast to
 * Activity, and a null context makes the pull do nothing.
 */
package com.zallarix.lib.localalbum;

import android.app.Activity;

import com.lzy.widget.VerticalSlide;

class FinishOnSlideListener implements VerticalSlide.OnPullDownListener {

    final BrowserAlbumLargeImagesAdapter adapter;

    FinishOnSlideListener(BrowserAlbumLargeImagesAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public boolean onPullDown() {
        if (adapter.context != null)
            ((Activity) adapter.context).finish();
        return false;
    }
}
