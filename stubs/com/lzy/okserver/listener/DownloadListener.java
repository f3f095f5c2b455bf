// Stand-in for OkServer 1.x (not served): the download listener, listener.DownloadListener.
// The download manager calls it on the main thread.
package com.lzy.okserver.listener;

import com.lzy.okserver.download.DownloadInfo;

public abstract class DownloadListener {

    private Object userTag;

    /** Keeps an object of the caller's. */
    public void setUserTag(Object userTag) {
        this.userTag = userTag;
    }

    /** The object setUserTag kept. */
    public Object getUserTag() {
        return userTag;
    }

    /** Progress of the download. */
    public abstract void onProgress(DownloadInfo downloadInfo);

    /** The file is complete at its target path. */
    public abstract void onFinish(DownloadInfo downloadInfo);

    /** The download failed. */
    public abstract void onError(DownloadInfo downloadInfo, String errorMsg, Exception e);
}
