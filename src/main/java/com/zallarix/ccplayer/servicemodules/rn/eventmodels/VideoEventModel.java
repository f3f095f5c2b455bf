/*
 * Gson target for the "video" payload, holding the URL that VideoHandler plays.
 */
package com.zallarix.ccplayer.servicemodules.rn.eventmodels;

import com.google.gson.annotations.SerializedName;

/**
 * 贴吧: 分视频事件的模型
 */
public class VideoEventModel {
    @SerializedName("url")
    private String mUrl;

    public String getUrl() {
        return mUrl;
    }
}
