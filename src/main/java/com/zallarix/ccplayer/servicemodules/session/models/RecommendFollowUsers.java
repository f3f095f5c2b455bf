package com.zallarix.ccplayer.servicemodules.session.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One page of recommended users; orderKey asks for the next page and is empty on the last one.
 */
public class RecommendFollowUsers implements Serializable {

	private static final long serialVersionUID = 1L;

	@SerializedName("users")
	private ArrayList<RecommendFollowUser> followUsers = new ArrayList<RecommendFollowUser>();
	@SerializedName("orderKey")
	private String orderKey;

	public List<RecommendFollowUser> getFollowUsers() {
		return followUsers == null ? new ArrayList<RecommendFollowUser>() : followUsers;
	}

	public String getOrderKey() {
		return orderKey;
	}

}
