// Stand-in for OkServer 1.x (not served): the download event the manager posts on EventBus at each state change:
// state is the new state (DownloadManager constants), info the download.
package com.lzy.okserver.download;

public class DownloadEvent {

    public final int state;
    public final DownloadInfo info;

    public DownloadEvent(int state, DownloadInfo info) {
        this.state = state;
        this.info = info;
    }
}
