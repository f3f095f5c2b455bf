/*
 * Gson model for a choose-posts response: a tabList of YXCategory tabs, a list of Recommend posts
 * and an orderKey string. Both lists start empty and orderKey starts as an empty string, so a
 * response without those keys still gives non-null values. The getters return the stored lists
 * themselves, so changes made through them change the model.
 */
package com.zallarix.ccplayer.servicemodules.collections.models;

import com.zallarix.ccplayer.servicemodules.home.models.YXCategory;
import com.zallarix.ccplayer.servicemodules.recommend.model.Recommend;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class ChoosePostsModel implements Serializable {
    @SerializedName("tabList")
    private ArrayList<YXCategory> mCategories = new ArrayList();
    @SerializedName("orderKey")
    private String mOrderKey = "";
    @SerializedName("list")
    private ArrayList<Recommend> mRecommends = new ArrayList();
    private static final long serialVersionUID = -6550786822178252810L;

    public ArrayList<YXCategory> getCategories() {
        return this.mCategories;
    }

    public void setCategories(ArrayList<YXCategory> categories) {
        this.mCategories = categories;
    }

    public ArrayList<Recommend> getRecommends() {
        return this.mRecommends;
    }

    public void setRecommends(ArrayList<Recommend> mRecommends) {
        this.mRecommends = mRecommends;
    }

    public String getOrderKey() {
        return this.mOrderKey;
    }

    public void setOrderKey(String mOrderKey) {
        this.mOrderKey = mOrderKey;
    }
}
