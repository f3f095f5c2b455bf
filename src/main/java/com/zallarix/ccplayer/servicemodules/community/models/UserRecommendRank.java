/*
 * Holds the tab list and an explanation URL for a user ranking page. Gson accepts the tabs under
 * either the "tablist" or the "types" key, and getCategories hands them to tab code as ICategory.
 */
package com.zallarix.ccplayer.servicemodules.community.models;

import com.zallarix.ccplayer.base.TabViewPagerHelper;
import com.zallarix.ccplayer.servicemodules.visituserdetail.model.VisitUserTag;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class UserRecommendRank implements Serializable {

    private static final long serialVersionUID = 8529602784477814799L;

    public static final int REOMMEND_USERS_RANK = 2;
    public static final int CATEGORIES = 1;
    private static final int BASE = 1;


    @SerializedName(alternate = {
            "types"
    }, value = "tablist")
    private ArrayList<VisitUserTag> mCategories = new ArrayList<>();

    @SerializedName("explainUrl")
    private String mExplainUrl;

    public List<TabViewPagerHelper.ICategory> getCategories() {
        // The capacity of 3 is only a starting size; the copy holds all tabs whatever their count,
        // and changing it leaves mCategories alone.
        List<TabViewPagerHelper.ICategory> categories = new ArrayList<>(CATEGORIES + REOMMEND_USERS_RANK);
        categories.addAll(mCategories);
        return categories;
    }

    public void setCategories(ArrayList<VisitUserTag> categories) {
        this.mCategories = categories;
    }

    public String getExplainUrl() {
        return mExplainUrl;
    }
}
