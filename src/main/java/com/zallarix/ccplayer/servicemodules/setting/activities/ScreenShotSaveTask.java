/*
 * Saves the mosaic image. On success it posts ScreenShotSavedTask to the UI thread; on failure it
 * shows a toast and finishes the activity on whichever thread runs the task.
 */
package com.zallarix.ccplayer.servicemodules.setting.activities;

import com.zallarix.widget.util.ToastUtil;

class ScreenShotSaveTask implements Runnable {

    final ScreenShotActivity activity;

    ScreenShotSaveTask(ScreenShotActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.mosaicView.saveImage()) {
            activity.runOnUiThread(new ScreenShotSavedTask(this));
        } else {
            ToastUtil.show("图片保存失败。");
            activity.finish();
        }
    }
}
