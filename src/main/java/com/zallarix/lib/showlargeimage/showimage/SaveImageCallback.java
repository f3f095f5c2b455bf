/*
 * OkGo download callback used when saving an image. The download is written under the given
 * directory and file name. On success, handleSaved asks the media scanner to index savedPath and
 * shows a toast with the outcome.
 */
package com.zallarix.lib.showlargeimage.showimage;

import android.content.Intent;
import android.net.Uri;

import com.zallarix.util.AppInfoUtil;
import com.zallarix.widget.util.ToastUtil;
import com.cyrovel.youxin.R;
import com.lzy.okgo.callback.FileCallback;

import java.io.File;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 保存图片回调对象实现
 */

class SaveImageCallback extends FileCallback {

    final SaveImageTask task;

    final String savedPath;

    SaveImageCallback(SaveImageTask task, String destFileDir, String destFileName, String savedPath) {
        super(destFileDir, destFileName);
        this.task = task;
        this.savedPath = savedPath;
    }

    @Override
    public void onSuccess(File file, Call call, Response response) {
        handleSaved(file, call, response);
    }

    public void handleSaved(File file, Call call, Response response) {
        task.loadTask.activity.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                Uri.parse("file://" + savedPath)));
        // A non-null file that does not exist counts as a failure. A null file falls through to
        // the success message, which shows savedPath.
        if (file != null && !file.exists()) {
            ToastUtil.show(AppInfoUtil.getStringSafe(R.string.msg_photo_saved_failure));
        } else {
            ToastUtil.show(AppInfoUtil.getStringSafe(R.string.msg_photo_saved_to) + savedPath);
        }
    }
}
