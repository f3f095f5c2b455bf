/*
 * Gson-mapped holder of one URL string from the url key; it stays empty rather than null when the
 * key is absent.
 */
package com.zallarix.ccplayer.servicemodules.community.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class GiftCardModel implements Serializable {
	private static final long serialVersionUID = -199984753375085618L;
	
	@SerializedName("url")
	private String mUrl = "";

	public String getUrl() {
		return mUrl;
	}

	public void setUrl(String url) {
		this.mUrl = url;
	}
}
