/*
 * A background job that unzips the downloaded archive, named by the update model's apk name, into
 * the same bundle directory where it was saved.
 */
package com.zallarix.ccplayer.servicemodules.setting2;

import com.zallarix.lib.storage.StoragePaths;
import com.zallarix.util.ZipUtils;

class BundleInstallTask implements Runnable {
    final BundleDownloadListener listener;

    BundleInstallTask(BundleDownloadListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        ZipUtils.unzip(StoragePaths.getBundleDir() + listener.model.getApkName(), StoragePaths.getBundleDir());
    }
}
