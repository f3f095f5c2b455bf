/*
 * Holds one video list response as Gson reads it: the category tags from "tagsList" and the videos
 * from "videoList".
 */
package com.zallarix.ccplayer.servicemodules.videos.models;

import com.zallarix.ccplayer.servicemodules.home.models.RecommendData;
import com.zallarix.ccplayer.servicemodules.home.models.YXCategory;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 视频
 */
public class Videos implements Serializable {

    private static final long serialVersionUID = -3197590428848794025L;

    /**
     * Both lists start empty, so the getters return an empty list rather than null when a key is
     * absent from the JSON; each getter hands out the live list, not a copy.
     */
    @SerializedName("tagsList")
    private ArrayList<YXCategory> mCategories = new ArrayList<>();
    @SerializedName("videoList")
    private ArrayList<RecommendData> mRecommendDatas = new ArrayList<>();

    public ArrayList<YXCategory> getCategories() {
        return this.mCategories;
    }

    public ArrayList<RecommendData> getRecommendDatas() {
        return this.mRecommendDatas;
    }

}
