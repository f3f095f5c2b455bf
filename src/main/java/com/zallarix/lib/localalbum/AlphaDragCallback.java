/*
 * Fades a page's background as the page is dragged vertically. The further the drag goes from its
 * rest position, the lower the background's alpha.
 */
package com.zallarix.lib.localalbum;

import android.support.v4.widget.ViewDragHelper;
import android.view.View;

import com.zallarix.lib.showlargeimage.showimage.ScreenUtils;
import com.zallarix.util.LogUtil;

/**
 * Drag callback that OneViewVerticalSlide receives through setOutDragCallBack. view is the page's
 * full-screen background view, so only the background fades and the image stays opaque.
 */
class AlphaDragCallback extends ViewDragHelper.Callback {
    final BrowserAlbumLargeImagesAdapter adapter;
    final View view;

    AlphaDragCallback(BrowserAlbumLargeImagesAdapter adapter, View view) {
        this.adapter = adapter;
        this.view = view;
    }

    @Override
    public boolean tryCaptureView(View child, int pointerId) {
        // Returns false for every child, so this callback never captures a view itself and only
        // reacts to position changes.
        return false;
    }

    @Override
    public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
        super.onViewPositionChanged(changedView, left, top, dx, dy);
        // Alpha falls linearly with the vertical offset, reaching 0 at one third of the screen's
        // longer side. For example, with a longer side of 1920 and top 320, alpha is 1 - 960/1920
        // = 0.5, and at top 640 it is 0.
        float alpha = 1.0f - Math.abs(top) * 3.0f / ScreenUtils.getLongerSide();
        if (LogUtil.isDebug()) {
            LogUtil.logDebug("", "onViewPositionChanged " + left + " " + top + " " + dx + " " + dy + " alpha = " + alpha);
        }
        view.setAlpha(alpha);
    }
}
