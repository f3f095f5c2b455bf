/*
 * Second step of saving an image, taking the path that LoadImageTask got from the cache. With no
 * path, it downloads the original image URL into the image directory through SaveImageCallback.
 * Otherwise it toasts where the cached copy was saved.
 */
package com.zallarix.lib.showlargeimage.showimage;

import android.text.TextUtils;

import com.zallarix.lib.storage.StoragePaths;
import com.zallarix.util.AppInfoUtil;
import com.zallarix.widget.util.ToastUtil;
import com.cyrovel.youxin.R;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 保存图片任务
 */

class SaveImageTask implements Runnable {

    final LoadImageTask loadTask;

    final String path;

    SaveImageTask(LoadImageTask loadTask, String path) {
        this.loadTask = loadTask;
        this.path = path;
    }

    @Override
    public void run() {
        if (TextUtils.isEmpty(path)) {
            // The file name is the current time down to the second, formatted in the default
            // locale, followed by .jpg.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault());
            String name = sdf.format(new Date()) + ".jpg";
            String savedPath = StoragePaths.getImageDir() + name;
            // The request is tagged with the activity's OkGo tag, and NO_CACHE makes it go to the
            // network rather than to OkGo's cache.
            OkGo.get(loadTask.info.getOriginalImageUrl())
                    .tag(loadTask.activity.getOkGoTag())
                    .cacheMode(CacheMode.NO_CACHE)
                    .execute(new SaveImageCallback(this, StoragePaths.getImageDir(), name, savedPath));
        } else {
            if (TextUtils.isEmpty(path)) {
                ToastUtil.show(AppInfoUtil.getStringSafe(R.string.msg_photo_saved_failure));
            } else {
                ToastUtil.show(AppInfoUtil.getStringSafe(R.string.msg_photo_saved_to) + path);
            }
        }

    }
}
