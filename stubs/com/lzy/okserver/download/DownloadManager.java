// Stand-in for OkServer 1.x (not served): download.DownloadManager under its real name; the same single manager as
// its shrunk name c.
package com.lzy.okserver.download;

public class DownloadManager extends c {

    DownloadManager() {
    }

    public static DownloadManager getInstance() {
        return (DownloadManager) c.getInstance();
    }
}
