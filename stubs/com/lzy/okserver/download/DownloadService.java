// Stand-in for OkServer 1.x (not served): download.DownloadService. Here no Android service keeps the process alive;
// it hands out the one download manager and stops it.
package com.lzy.okserver.download;

public final class DownloadService {

    private DownloadService() {
    }

    public static DownloadManager getDownloadManager() {
        return DownloadManager.getInstance();
    }

    /** Stops the downloads: every task is paused and the worker threads end. */
    public static void shutdown() {
        DownloadManager.getInstance().shutdown();
    }
}
