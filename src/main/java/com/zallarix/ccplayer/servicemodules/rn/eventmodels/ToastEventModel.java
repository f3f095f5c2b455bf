/*
 * Gson target for the "toast" payload; the text is null if "text" is absent.
 */
package com.zallarix.ccplayer.servicemodules.rn.eventmodels;

import com.google.gson.annotations.SerializedName;

/**
 * 贴吧: Toast事件的模型
 */
public class ToastEventModel {
    @SerializedName("text")
    private String mText;

    public String getText() {
        return mText;
    }
}
