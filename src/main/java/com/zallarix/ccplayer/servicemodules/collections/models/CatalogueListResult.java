/*
 * Gson result holding a page of CollectionCategoryModel rows, with the count and editTime values
 * taken from the same response.
 */
package com.zallarix.ccplayer.servicemodules.collections.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CatalogueListResult implements Serializable {
    private static final long serialVersionUID = -5933135509862875204L;
    @SerializedName("rows")
    private List<CollectionCategoryModel> mCategoryModelList = new ArrayList();
    @SerializedName("count")
    private int mCount;
    @SerializedName("editTime")
    private long mEditTime;

    public int getCount() {
        return this.mCount;
    }

    public void setCount(int count) {
        this.mCount = count;
    }

    public List<CollectionCategoryModel> getCategoryModelList() {
        // If the field is null, from a JSON null or from setCategoryModelList(null), an empty list
        // is created and stored. Callers can therefore iterate the result without a null check.
        if (this.mCategoryModelList == null) {
            this.mCategoryModelList = new ArrayList();
        }
        return this.mCategoryModelList;
    }

    public void setCategoryModelList(List<CollectionCategoryModel> categoryModelList) {
        this.mCategoryModelList = categoryModelList;
    }

    public long getEditTime() {
        return this.mEditTime;
    }

    public void setEditTime(long editTime) {
        this.mEditTime = editTime;
    }
}
