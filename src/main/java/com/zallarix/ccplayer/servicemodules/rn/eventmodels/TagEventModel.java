/*
 * Gson target for the "tag" payload; TagHandler passes tag and name to the tag page as they are,
 * nulls included.
 */
package com.zallarix.ccplayer.servicemodules.rn.eventmodels;

import com.google.gson.annotations.SerializedName;

/**
 * 贴吧: 分Tag事件的模型
 */
public class TagEventModel {
    @SerializedName(value = "tag")
    private String mTag;
    @SerializedName(value = "name")
    private String mName;

    public String getTag() {
        return mTag;
    }

    public String getName() {
        return mName;
    }
}
