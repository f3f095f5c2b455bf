package com.zallarix.ccplayer.servicemodules.community.mvp.models;

/**
 * Loads the categories (tabs) of a community.
 */
public interface ICategoryModel {

    void getCategories(Object tag, int gId, GetCategoryCallback callback);

    boolean isEmpty();

    int getCategorySize();
}
