/*
 * Gson model that pairs one Tiezi under the key lzTiezi with a list of Tiezi under postsList.
 * Either getter returns null when the JSON lacks that key.
 */
package com.zallarix.ccplayer.servicemodules.community.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class TieziDetail implements Serializable {

	private static final long serialVersionUID = 8475568394210969440L;

	@SerializedName("lzTiezi")
	private Tiezi mTiezi;

	@SerializedName("postsList")
	private ArrayList<Tiezi> mList;

	public Tiezi getTiezi() {
		return mTiezi;
	}

	public ArrayList<Tiezi> getList() {
		return mList;
	}

}
