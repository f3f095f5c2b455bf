/*
 * Gson model of a search result holding strategy articles and posts, each with its own count.
 * getGameModel and getPostModel hand the two lists to search views as ISearchItemModel lists,
 * which requires GameStrategy and SearchTieziModel to be ISearchItemModel types.
 */
package com.zallarix.ccplayer.servicemodules.community.models;

import com.zallarix.ccplayer.servicemodules.search.models.ISearchItemModel;
import com.zallarix.ccplayer.servicemodules.search.models.SearchTieziModel;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 搜索帖子和攻略
 */
public class SearchTieziAndStrategyModel implements Serializable {

	private static final long serialVersionUID = -7946988558150153095L;

	/**
	 * The counts come from the response and are not computed from the list sizes here.
	 */
	@SerializedName("artCount")
	private int mArtCount;
	
	@SerializedName("postCount")
	private int mPostCount;
	
	@SerializedName("artInfos")
	private ArrayList<GameStrategy> mGameStrategies;
	
	@SerializedName("postInfos")
	private ArrayList<SearchTieziModel> mSearchTieziModels;

	public int getArtCount() {
		return mArtCount;
	}

	public void setArtCount(int artCount) {
		this.mArtCount = artCount;
	}

	public int getPostCount() {
		return mPostCount;
	}

	public void setPostCount(int postCount) {
		this.mPostCount = postCount;
	}

	public ArrayList<SearchTieziModel> getSearchTieziModels() {
		return mSearchTieziModels;
	}

	public void setSearchTieziModels(ArrayList<SearchTieziModel> searchTieziModels) {
		this.mSearchTieziModels = searchTieziModels;
	}

	public ArrayList<GameStrategy> getGameStrategies() {
		return mGameStrategies;
	}

	public void setGameStrategies(ArrayList<GameStrategy> gameStrategies) {
		this.mGameStrategies = gameStrategies;
	}
	
	public ArrayList<ISearchItemModel> getGameModel() {
		// Returns a fresh list on each call. A null source gives an empty list, and adding to the
		// result leaves mGameStrategies unchanged.
		ArrayList<ISearchItemModel> models = mGameStrategies == null ? new ArrayList<ISearchItemModel>()
				: new ArrayList<ISearchItemModel>(mGameStrategies);
		return models;
	}
	
	public ArrayList<ISearchItemModel> getPostModel() {
		// Follows the same rule as getGameModel, applied to the post results.
		ArrayList<ISearchItemModel> models = mSearchTieziModels == null ? new ArrayList<ISearchItemModel>()
				: new ArrayList<ISearchItemModel>(mSearchTieziModels);
		return models;
	}
	

}
