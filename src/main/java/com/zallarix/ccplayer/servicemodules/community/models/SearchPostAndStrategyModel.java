/*
 * Root of a search response that holds article (strategy) results and post results, each with its
 * total count. Gson fills the fields from JSON, and the getters hand both result lists out as
 * lists of the shared search item type.
 */
package com.zallarix.ccplayer.servicemodules.community.models;

import com.zallarix.ccplayer.servicemodules.search.models.ISearchItemModel;
import com.zallarix.ccplayer.servicemodules.search.models.SearchPostModel;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 帖子和攻略返回根节点
 */
public class SearchPostAndStrategyModel implements Serializable{
    private static final long serialVersionUID = -7946988558150153095L;
    @SerializedName("artCount")
    private int mArtCount;

    @SerializedName("postCount")
    private int mPostCount;

    @SerializedName("postInfos")
    private ArrayList<SearchPostModel> mSearchPostModels;

    @SerializedName("artInfos")
    private ArrayList<GameStrategy> mGameStrategies;

    public int getArtCount() {
        return mArtCount;
    }

    public int getPostCount() {
        return mPostCount;
    }

    /**
     * Returns a new list on every call, so callers may change it without touching the model; a
     * missing JSON array gives an empty list rather than null.
     */
    public ArrayList<ISearchItemModel> getGameModel() {
        return mGameStrategies == null ? new ArrayList<ISearchItemModel>() : new ArrayList<ISearchItemModel>(mGameStrategies);
    }

    /**
     * Same rule as the strategy list: a fresh copy, or an empty list when the response had no post
     * array.
     */
    public ArrayList<ISearchItemModel> getPostModel() {
        return mSearchPostModels == null ? new ArrayList<ISearchItemModel>() : new ArrayList<ISearchItemModel>(mSearchPostModels);
    }
}
