/*
 * Right-pads the layout so that the avatar plus title sit centred on the screen's shorter side.
 */
package com.zallarix.widget;

import android.widget.LinearLayout;

import com.zallarix.lib.showlargeimage.showimage.ScreenUtils;
import com.zallarix.util.LogUtil;

class HeadTitleBarLayoutRunnable implements Runnable {

    final HeadTitleBar bar;
    final LinearLayout layout;

    HeadTitleBarLayoutRunnable(HeadTitleBar bar, LinearLayout layout) {
        this.bar = bar;
        this.layout = layout;
    }

    @Override
    public void run() {
        if (bar.avatarView.getLeft() > 0) {//校正居中位置
            // The window position is cached on the first run where the avatar has a positive left,
            // and that cached value is reused on later runs.
            if (bar.locationCache == null) {
                bar.locationCache = new int[2];
                bar.avatarView.getLocationInWindow(bar.locationCache);
            }

            int left = bar.avatarView.getMeasuredWidth() + bar.titleView.getMeasuredWidth();
            // Example: x 500, widths 100 + 260 give 180, shorter side 1080 gives 540, so padding
            // is 500 + 180 - 540 = 140; a negative result is clamped to 0.
            int i = bar.locationCache[0] + (left / 2)
                    - ScreenUtils.getShorterSide() / 2;
            layout.setPadding(0, 0, i > 0 ? i : 0, 0);
            if (LogUtil.isDebug()) {
                LogUtil.logDebug("titleBar", "left = " + bar.avatarView.getLeft() + " x = " + bar.locationCache[0] + " length = " + left);
            }
        }
    }
}
