/*
 * Receives a community's categories on success, or a failure description.
 */
package com.zallarix.ccplayer.servicemodules.community.mvp.models;

import com.zallarix.ccplayer.base.TabViewPagerHelper;

import java.util.List;

/**
 * Answer of ICategoryModel.getCategories.
 */
public interface GetCategoryCallback {

    void onSuccess(List<TabViewPagerHelper.ICategory> categories);

    void onFail(String desc);
}
