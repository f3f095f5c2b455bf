/*
 * Gson fills this page of strategy articles. The columns are handed out as stored, while the
 * articles are copied into a new list typed as search items.
 */
package com.zallarix.ccplayer.servicemodules.community.models;

import com.zallarix.ccplayer.servicemodules.search.models.ISearchItemModel;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A page of strategy articles, with the columns (tags) of the game.
 */
public class NewGameStrategy implements Serializable {

    private static final long serialVersionUID = 1L;

    @SerializedName("tags")
    private List<StrategyTag> mStrategyTags = new ArrayList<StrategyTag>();

    @SerializedName("list")
    private List<GameStrategy> mGameStrategies = new ArrayList<GameStrategy>();

    public List<StrategyTag> getStrategyTags() {
        // Unlike getGameStrategies, this has no null check and returns the stored list itself.
        return mStrategyTags;
    }

    public List<ISearchItemModel> getGameStrategies() {
        // A fresh list each call, so adding to or removing from it leaves the page unchanged.
        List<ISearchItemModel> list = new ArrayList<ISearchItemModel>();
        if (mGameStrategies != null) {
            list.addAll(mGameStrategies);
        }
        return list;
    }
}
