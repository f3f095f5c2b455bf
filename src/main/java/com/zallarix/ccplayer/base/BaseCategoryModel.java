/*
 * Base category model that keeps an analytics event key and a red-point marker, with the getters
 * and setters the category interface needs. Gson fills the key from the "analyticsEventKey" field.
 */
package com.zallarix.ccplayer.base;

import com.zallarix.ccplayer.servicemodules.RedPoint;
import com.google.gson.annotations.SerializedName;

public abstract class BaseCategoryModel  implements TabViewPagerHelper.ICategory {
	private static final long serialVersionUID = 6779507857031474520L;

	@SerializedName("analyticsEventKey")
	private String mAnalyticsEventKey;
	/**
	 * Gson maps this field by its own name because it has no annotation. Subclasses can read it
	 * directly because it is protected.
	 */
	protected RedPoint mRedPoint;

	@Override
	public void setAnalyticsEventKey(String analyticsEventKey) {
		mAnalyticsEventKey = analyticsEventKey;
	}

	@Override
	public String getAnalyticsEventKey() {
		return mAnalyticsEventKey;
	}

	@Override
	public void setRedPoint(RedPoint redPoint) {
		mRedPoint = redPoint;
	}

	@Override
	public RedPoint getRedPoint() {
		return mRedPoint;
	}
}
