/*
 * Receives the update check response. A failed request falls back to the cached update model. A
 * successful one is stored in AppUpdateManager and then either goes to
 * UpdateUtils.handleUpdateModel for an app update or, when the model points at a JS bundle, starts
 * a bundle download whose completion BundleDownloadListener handles. manual marks a check the user
 * started; on success it sets UpdateUtils.skipCheck.
 */
package com.zallarix.ccplayer.servicemodules.setting2;

import android.content.Context;

import com.zallarix.ccplayer.app.AppUpdateManager;
import com.zallarix.ccplayer.servicemodules.me.models.UpdateModel;
import com.zallarix.lib.storage.StoragePaths;
import com.zallarix.util.LogUtil;
import com.lzy.okcallback.LzyResponse;
import com.lzy.okgo.OkGo;
import com.lzy.okserver.download.DownloadService;

import java.io.File;

import okhttp3.Response;

final class UpdateCallback extends com.lzy.okcallback.ModelCallback<LzyResponse<UpdateModel>> {
    final Context context;
    final boolean manual;

    UpdateCallback(Context context, boolean manual) {
        this.context = context;
        this.manual = manual;
    }

    @Override
    public void onFailure(LzyResponse<UpdateModel> lzyResponse, okhttp3.Call call, Response httpResponse, Exception e) {
        UpdateUtils.handleCachedUpdate(context);
    }

    @Override
    public void onSuccess(LzyResponse<UpdateModel> lzyResponse, okhttp3.Call call, Response httpResponse) {
        if (manual) {
            // Once this is set, checkUpdate and requestUpdate return without doing anything.
            UpdateUtils.skipCheck = true;
        }
        UpdateModel data = lzyResponse.getData();
        data.initSomeFields();
        // 保存升级数据
        AppUpdateManager.getInstance().setMUpdateModel(data);

        if (!data.isJsBundleUrl()) {
            UpdateUtils.handleUpdateModel(context, data);
        } else {
            boolean needUpdateJsBundle = data.needUpdateJsBundleFile();
            if (LogUtil.isDebug()) {
                LogUtil.logDebug("download", "onSuccess needUpdateJsBundle = " + needUpdateJsBundle + " url = " + data.downLoadUrl);
            }
            if (needUpdateJsBundle) {
                // Any earlier bundle.zip is deleted first, and if deletion fails the download is
                // not started.
                File file = new File(StoragePaths.getBundleDir() + "bundle.zip");
                boolean canDownload = true;

                if (file.exists()) {
                    canDownload = file.delete();
                }
                if (canDownload) {
                    com.lzy.okgo.request.GetRequest request = OkGo.get(data.downLoadUrl).headers("Accept-Encoding", "identity");
                    // The bundle is downloaded into the bundle folder, where it is checked and unzipped.
                    String folder = DownloadService.getDownloadManager().getTargetFolder();
                    // The download manager's target folder is shared, so it points at the bundle
                    // directory only while this task is added, and the previous folder is put back
                    // right after.
                    DownloadService.getDownloadManager().setTargetFolder(StoragePaths.getBundleDir());
                    // The task is keyed by the model's apk name and MD5, and its listener keeps
                    // this callback and the model.
                    DownloadService.getDownloadManager().addTask(data.getApkName(), data.getMD5(), data.downLoadUrl, request, new BundleDownloadListener(this, data), 4);
                    DownloadService.getDownloadManager().setTargetFolder(folder);
                }
            }
        }
    }
}
