/*
 * Gson model for a list of collections with a more link: the gathers key fills the list of
 * BaseCollectionModel, and moreUrl holds a url string that is empty by default.
 */
package com.zallarix.ccplayer.servicemodules.recommend.multiple.model;

import com.zallarix.ccplayer.servicemodules.collections.models.BaseCollectionModel;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class GatherModel extends BaseModel {
    private static final long serialVersionUID = -7354204187949069455L;

    @SerializedName("moreUrl")
    private String mMoreUrl = "";

    /**
     * The list starts empty, so callers can iterate without a null check unless setCollectionList
     * is given null.
     */
    @SerializedName("gathers")
    private List<BaseCollectionModel> mCollectionList = new ArrayList<>();

    public String getMoreUrl() {
        return mMoreUrl;
    }

    public void setMoreUrl(String moreUrl) {
        mMoreUrl = moreUrl;
    }

    public List<BaseCollectionModel> getCollectionList() {
        return mCollectionList;
    }

    public void setCollectionList(List<BaseCollectionModel> collectionList) {
        mCollectionList = collectionList;
    }
}
