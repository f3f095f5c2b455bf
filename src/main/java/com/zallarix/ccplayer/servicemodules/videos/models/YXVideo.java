/*
 * One topic of the video page as Gson parses it, with its name from topicName and its videos from
 * videoList.
 */
package com.zallarix.ccplayer.servicemodules.videos.models;

import com.google.gson.annotations.SerializedName;
import com.zallarix.ccplayer.servicemodules.home.models.RecommendData;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One topic of the video page: its name and its videos.
 */
public class YXVideo implements Serializable {

    private static final long serialVersionUID = 1L;

    @SerializedName("topicName")
    private String mTopicName;
    @SerializedName("videoList")
    private ArrayList<RecommendData> mVideoList = new ArrayList<>();

    public String getTopicName() {
        return mTopicName;
    }

    /**
     * Returns the stored list itself, not a copy, so a caller that changes it changes this topic.
     */
    public List<RecommendData> getVideoList() {
        return mVideoList;
    }
}
