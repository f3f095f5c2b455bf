/*
 * Gson target for the "copy" payload: the text and an int showDialog flag, which is 0 when the key
 * is absent.
 */
package com.zallarix.ccplayer.servicemodules.rn.eventmodels;

import com.google.gson.annotations.SerializedName;

/**
 * 贴吧: 复制事件的模型
 */
public class CopyEventModel {
    @SerializedName("text")
    private String mText;
    @SerializedName("showDialog")
    private int mShowDialog;

    public String getText() {
        return mText;
    }

    public int getShowDialog() {
        return mShowDialog;
    }
}
