/*
 * Gson target for the elite-post response: the "eliteTagList" object holds the common and default
 * label lists, and "allPostsList" holds the posts. The label getters reach into the inner
 * EliteList, which has no setters, so its lists come only from deserialization.
 */
package com.zallarix.ccplayer.servicemodules.community.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**精华的完整信息*/
public class EliteDetail implements Serializable {

	private static final long serialVersionUID = 3846842299617185025L;

	@SerializedName("eliteTagList")
	private EliteList mEliteList = new EliteList();
	
	@SerializedName("allPostsList")
	private List<Tiezi> mTiezis;
	

	public ArrayList<Label> getCommentLabels() {
		// Returns the list read from the "commonLabel" array.
		return mEliteList.mCommentLabels;
	}
	
	public ArrayList<Label> getDefaultLabels() {
		return mEliteList.mDefaultLabels;
	}
	
	public List<Tiezi> getTiezis() {
		return mTiezis;
	}

	/** The same allPostsList as posts, for the lists that show Post rows. */
	public List<Post> getPosts() {
		// Builds a new list on each call, so adding or removing entries here leaves mTiezis
		// unchanged, though the elements are shared. A null mTiezis gives an empty list.
		return mTiezis == null ? new ArrayList<Post>() : new ArrayList<Post>(mTiezis);
	}

	public EliteList getEliteList() {
		return mEliteList;
	}

	public void setTiezis(List<Tiezi> tiezis) {
		this.mTiezis = tiezis;
	}

	

	public void setEliteList(EliteList eliteList) {
		this.mEliteList = eliteList;
	}
	
	
	public class EliteList implements Serializable {

		private static final long serialVersionUID = 5330046413441216093L;
		
		@SerializedName("commonLabel")
		private ArrayList<Label> mCommentLabels;
		
		@SerializedName("defaultLabel")
		private ArrayList<Label> mDefaultLabels;
	}
}
