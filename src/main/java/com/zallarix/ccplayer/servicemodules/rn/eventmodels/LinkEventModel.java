/*
 * Gson target for "link" and "panorama" payloads; the URL is read from "url" or "href".
 */
package com.zallarix.ccplayer.servicemodules.rn.eventmodels;

import com.google.gson.annotations.SerializedName;

/**
 * 贴吧: 分链接事件的模型
 */
public class LinkEventModel {
    @SerializedName(value = "url", alternate = {"href"})
    private String mUrl;

    public String getUrl() {
        return mUrl;
    }
}
