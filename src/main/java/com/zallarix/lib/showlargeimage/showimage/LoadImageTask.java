/*
 * Asks ImageDecodeUtil to save the cached copy of the image described by info, then passes the
 * returned path to a SaveImageTask that is handed to TaskManager.runUI.
 */
package com.zallarix.lib.showlargeimage.showimage;

import com.zallarix.ccplayer.app.TaskManager;
import com.zallarix.lib.showlargeimage.display.ImageDecodeUtil;

/**
 * 保存加载图片任务
 */

class LoadImageTask implements Runnable {

    final BaseShowImageWindowActivity activity;
    final OnImageInfo info;

    LoadImageTask(BaseShowImageWindowActivity activity, OnImageInfo info) {
        this.activity = activity;
        this.info = info;
    }

    @Override
    public void run() {
        String path = ImageDecodeUtil.saveCachedImage(activity, info);
        TaskManager.runUI(new SaveImageTask(this, path));

    }

}
