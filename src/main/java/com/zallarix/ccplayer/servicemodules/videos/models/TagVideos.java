/*
 * Carries a tag's reply as Gson parses it: the categories from tagsList and the videos from
 * videoList, each an empty list until the reply fills it.
 */
package com.zallarix.ccplayer.servicemodules.videos.models;

import com.google.gson.annotations.SerializedName;
import com.zallarix.ccplayer.servicemodules.home.models.YXCategory;
import com.zallarix.ccplayer.servicemodules.threelayersvideo.models.VideoItemData;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The videos of a tag, with the video categories.
 */
public class TagVideos implements Serializable {

    private static final long serialVersionUID = 1L;

    @SerializedName("tagsList")
    private ArrayList<YXCategory> mCategories = new ArrayList<>();
    @SerializedName("videoList")
    private ArrayList<VideoItemData> mRecommendDatas = new ArrayList<>();

    /**
     * Returns the stored list itself, so a tagsList given as null in the reply comes back as null.
     */
    public ArrayList<YXCategory> getCategories() {
        return mCategories;
    }

    public ArrayList<VideoItemData> getRecommendDatas() {
        return mRecommendDatas;
    }
}
