/*
 * Watches the cover load started by NewUserHeadCoverLoader and reaches the views through
 * task.view; only completion has behaviour, and the other callbacks do nothing.
 */
package com.zallarix.widget;

import android.graphics.Bitmap;
import android.view.View;

import com.zallarix.util.LogUtil;
import com.nostra13.universalimageloader.core.assist.FailReason;

class NewUserHeadLoadingListener implements com.nostra13.universalimageloader.core.listener.ImageLoadingListener {

    final NewUserHeadCoverLoader task;

    NewUserHeadLoadingListener(NewUserHeadCoverLoader task) {
        this.task = task;
    }

    @Override
    public void onLoadingStarted(String imgUri, View view) {

    }

    @Override
    public void onLoadingFailed(String imgUri, View view, FailReason failReason) {

    }

    @Override
    public void onLoadingComplete(String imgUri, View view, Bitmap bitmap) {
        if (LogUtil.isDebug()) {
            LogUtil.logDebug("NewUserHeadView", "onLoadingComplete h1 = "
                    + task.view.coverImageView.getHeight() + " h2 = "
                    + task.view.headContainer.getHeight());
        }
        // Scrolling starts only when the cover is more than 1.5 times the container's height: with
        // a container of 400, a cover of 601 scrolls and 600 does not. Both heights are read when
        // loading completes.
        if (task.view.coverImageView.getHeight() > task.view.headContainer.getHeight() * 1.5f) {
            task.view.coverScrollView.startScroll();
        }
    }

    @Override
    public void onLoadingCancelled(String imgUri, View view) {

    }
}
