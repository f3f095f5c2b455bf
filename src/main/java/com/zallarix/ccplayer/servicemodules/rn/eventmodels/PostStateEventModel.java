/*
 * Gson target for the "postState" payload, holding the int "localstate", which is 0 when absent.
 */
package com.zallarix.ccplayer.servicemodules.rn.eventmodels;

import com.google.gson.annotations.SerializedName;

/**
 * 贴吧: 帖子状态事件的模型
 */
public class PostStateEventModel {
    @SerializedName("localstate")//发帖状态
    private int mLocalState;

    public int getLocalState() {
        return mLocalState;
    }
}
