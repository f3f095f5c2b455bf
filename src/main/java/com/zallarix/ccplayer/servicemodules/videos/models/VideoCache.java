package com.zallarix.ccplayer.servicemodules.videos.models;

import com.lzy.okserver.download.DownloadInfo;
import com.zallarix.ccplayer.servicemodules.home.models.RecommendData;

/**
 * One row of the offline video list: the download task of the video file and the video it
 * belongs to (null when that video is no longer in the stored list).
 */
public class VideoCache {

    private DownloadInfo downloadInfo;
    private RecommendData recommendData;

    public DownloadInfo getDownloadInfo() {
        return downloadInfo;
    }

    public void setDownloadInfo(DownloadInfo downloadInfo) {
        this.downloadInfo = downloadInfo;
    }

    public RecommendData getRecommendData() {
        return recommendData;
    }

    public void setRecommendData(RecommendData recommendData) {
        this.recommendData = recommendData;
    }
}
