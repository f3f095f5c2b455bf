// Stand-in for OkServer 1.x (not served): the download listener (listener.DownloadListener) under its shrunk name.
// The download manager calls it on the main thread.
package com.lzy.okserver.b;

import com.lzy.okserver.download.DownloadInfo;

public abstract class a_2 {

    private Object userTag;

    /** Keeps an object of the caller's (listener.setUserTag). */
    public void a(Object userTag) {
        this.userTag = userTag;
    }

    /** The object a(Object) kept (listener.getUserTag). */
    public Object a() {
        return userTag;
    }

    /** Progress of the download. */
    public abstract void a(DownloadInfo downloadInfo);

    /** The file is complete at its target path. */
    public abstract void b(DownloadInfo downloadInfo);

    /** The download failed. */
    public abstract void a(DownloadInfo downloadInfo, String errorMsg, Exception e);
}
