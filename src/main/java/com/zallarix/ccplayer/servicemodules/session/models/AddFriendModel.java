package com.zallarix.ccplayer.servicemodules.session.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The server's answer about a friendship: the relation to the user (User.FOLLOWED_EACH_OTHER when
 * both follow each other) and the result of an add request (0 added).
 */
public class AddFriendModel implements Serializable {

	private static final long serialVersionUID = 1L;

	@SerializedName("relation")
	private int relation;
	@SerializedName("result")
	private int result;

	public int getRelation() {
		return relation;
	}

	public int getResult() {
		return result;
	}

}
