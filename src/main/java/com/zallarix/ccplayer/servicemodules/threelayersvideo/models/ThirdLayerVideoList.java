package com.zallarix.ccplayer.servicemodules.threelayersvideo.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One group of videos of the third layer (a row of the hero list, a block of the short videos).
 */
public class ThirdLayerVideoList implements Serializable {

    private static final long serialVersionUID = 1L;

    @SerializedName("videoItemList")
    private ArrayList<VideoItemData> mVideoItemList = new ArrayList<>();

    public List<VideoItemData> getVideoItemList() {
        if (mVideoItemList == null) {
            mVideoItemList = new ArrayList<>();
        }
        return mVideoItemList;
    }
}
