/*
 * Gson target for the "previewImage" payload: the image list, the index to open first, and
 * optional per-image rectangles looked up by position.
 */
package com.zallarix.ccplayer.servicemodules.rn.eventmodels;

import com.zallarix.ccplayer.servicemodules.PicUrl;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 贴吧: 图片预览模型, 包含了图片
 */
public class BrowserImageEventModel {
    @SerializedName("index")
    private int mIndex;//全部预览时,需要设置当前预览的Index

    @SerializedName("uid")
    private int mUid;
    @SerializedName("prevent")
    private boolean mPrevent;

    @SerializedName("items")
    private List<PicUrl> mItems;//网络图片地址
    @SerializedName("rectList")
    private List<List<Integer>> mRectList;

    /**
     * Returns null instead of throwing when rectList is absent or too short; with two rects,
     * position 2 gives null. A negative position still reaches get and throws.
     */
    public List<Integer> getRect(int position) {
        return mRectList != null && mRectList.size() > position ? mRectList.get(position) : null;
    }

    public int getIndex() {
        return mIndex;
    }

    public int getUid() {
        return mUid;
    }

    public boolean isPrevent() {
        return mPrevent;
    }

    public List<PicUrl> getItems() {
        return mItems;
    }
}
