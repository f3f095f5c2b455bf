// Stand-in for OkServer 1.x (not served): the download event the manager posts on EventBus at each state change:
// a is the new state (DownloadManager constants), b the download.
package com.lzy.okserver.a;

import com.lzy.okserver.download.DownloadInfo;

public class a_2 {

    public final int a;
    public final DownloadInfo b;

    public a_2(int state, DownloadInfo info) {
        this.a = state;
        this.b = info;
    }
}
