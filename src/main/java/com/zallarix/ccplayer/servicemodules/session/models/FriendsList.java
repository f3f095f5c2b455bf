/*
 * Holds the friend list that Gson fills from the server's "friends" field.
 */
package com.zallarix.ccplayer.servicemodules.session.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The friend list as the server sends it.
 */
public class FriendsList implements Serializable {

	private static final long serialVersionUID = 1L;

	@SerializedName("friends")
	private ArrayList<GoodFriend> friends = new ArrayList<GoodFriend>();

	public List<GoodFriend> getFriends() {
		// A null field gives a fresh empty list on each call, which is not stored, so adding to it
		// changes nothing held here.
		return friends == null ? new ArrayList<GoodFriend>() : friends;
	}

}
