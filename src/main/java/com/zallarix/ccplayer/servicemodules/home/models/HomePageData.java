package com.zallarix.ccplayer.servicemodules.home.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;

/**
 * One page of a video list: its videos.
 */
public class HomePageData implements Serializable {

    private static final long serialVersionUID = 1L;

    @SerializedName(value = "videoList", alternate = {"list"})
    private ArrayList<RecommendData> mRecommendDatas = new ArrayList<>();

    public ArrayList<RecommendData> getRecommendDatas() {
        return mRecommendDatas;
    }

    /**
     * Work done once on the converting thread after parsing: the videos missing from the reply
     * are dropped and each cover is made, so the list binds without parsing.
     */
    public void handleData() {
        if (mRecommendDatas == null) {
            mRecommendDatas = new ArrayList<>();
        }
        mRecommendDatas.removeAll(Collections.singleton(null));
        for (RecommendData data : mRecommendDatas) {
            data.getPicUrl();
        }
    }
}
