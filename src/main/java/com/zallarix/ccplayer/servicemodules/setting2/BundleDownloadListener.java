/*
 * Listens to a JS bundle download started by UpdateCallback. Errors and progress are ignored. When
 * the download finishes, it logs whether the model wanted a bundle update and, if the model's
 * isSameFile check holds, runs BundleInstallTask on the app's task executor to unzip the file.
 */
package com.zallarix.ccplayer.servicemodules.setting2;

import com.zallarix.ccplayer.app.AppContext;
import com.zallarix.ccplayer.servicemodules.me.models.UpdateModel;
import com.zallarix.util.LogUtil;
import com.lzy.okserver.download.DownloadInfo;

class BundleDownloadListener extends com.lzy.okserver.listener.DownloadListener {
    final UpdateCallback callback;
    final UpdateModel model;

    BundleDownloadListener(UpdateCallback callback, UpdateModel model) {
        this.callback = callback;
        this.model = model;
    }

    @Override
    public void onError(DownloadInfo downloadInfo, String path, Exception e) {

    }

    @Override
    public void onProgress(DownloadInfo downloadInfo) {

    }

    @Override
    public void onFinish(DownloadInfo downloadInfo) {
        boolean needUpdateJsBundle = model.needUpdateJsBundleFile();
        if (LogUtil.isDebug()) {
            LogUtil.logDebug("download", "onFinish needUpdateJsBundle = " + needUpdateJsBundle + " url = " + model.downLoadUrl);
        }
        // Only a file that passes this check is unzipped; otherwise nothing is installed and the
        // downloaded file is left where it is.
        if (model.isSameFile()) {
            AppContext.getInstance().executeTask(new BundleInstallTask(this));
        }
    }
}
