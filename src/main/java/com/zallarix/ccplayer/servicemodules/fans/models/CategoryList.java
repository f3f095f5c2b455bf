/*
 * Gson-mapped payload holding a tab list of VisitUserTag entries, a list of recommended users and
 * an order key.
 */
package com.zallarix.ccplayer.servicemodules.fans.models;

import com.zallarix.ccplayer.servicemodules.session.models.RecommendFollowUser;
import com.zallarix.ccplayer.servicemodules.visituserdetail.model.VisitUserTag;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class CategoryList implements Serializable {

    private static final long serialVersionUID = 2723091416154372905L;

    /**
     * Each field has an initializer, so when the JSON omits a key the field stays an empty list or
     * empty string rather than null.
     */
    @SerializedName("tablist")
    private ArrayList<VisitUserTag> mCategories = new ArrayList<>();

    @SerializedName("list")
    private ArrayList<RecommendFollowUser> mRecommendFollowUsers = new ArrayList<>();

    @SerializedName("orderKey")
    private String mOrderKey = "";

    /**
     * Getters return the live fields, so callers that modify the returned lists change this
     * object.
     */
    public ArrayList<VisitUserTag> getCategories() {
        return mCategories;
    }

    public ArrayList<RecommendFollowUser> getRecommendFollowUsers() {
        return mRecommendFollowUsers;
    }

    public String getOrderKey() {
        return mOrderKey;
    }
}
