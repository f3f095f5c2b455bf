/*
 * Acts as a one-shot layout listener: it records the load-more view's measured height on the list,
 * uses the list's default height when the measured height is 0, and then unregisters itself so
 * later layouts do not overwrite the value.
 */
package com.zallarix.widget.xlistview;

import android.annotation.TargetApi;
import android.os.Build;
import android.view.ViewTreeObserver;

import com.zallarix.util.LogUtil;

class ListHeightListener implements ViewTreeObserver.OnGlobalLayoutListener {

    final LoadMoreListView listView;

    ListHeightListener(LoadMoreListView listView) {
        this.listView = listView;
    }

    @Override
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public void onGlobalLayout() {

        listView.loadMoreViewHeight = listView.loadMoreView.getHeight();
        if (0 == listView.loadMoreViewHeight) {
            listView.loadMoreViewHeight = listView.defaultLoadMoreViewHeight;
        }

        if (LogUtil.isDebug()) {
            LogUtil.logDebug("XListView", "addOnGlobalLayoutListener : " + listView.loadMoreViewHeight);
        }

        ViewTreeObserver obs = listView.getViewTreeObserver();
        if (obs != null) {
            // removeOnGlobalLayoutListener exists only from API 16, which the TargetApi annotation
            // declares.
            obs.removeOnGlobalLayoutListener(this);
        }
    }
}
