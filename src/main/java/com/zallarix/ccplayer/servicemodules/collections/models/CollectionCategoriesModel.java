/*
 * Gson wrapper that maps the JSON key category to a list of CollectionCategoryModel. The list
 * starts empty, so a response without that key gives an empty list rather than null.
 */
package com.zallarix.ccplayer.servicemodules.collections.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CollectionCategoriesModel implements Serializable {
    @SerializedName("category")
    private List<CollectionCategoryModel> data = new ArrayList();
    private static final long serialVersionUID = 550242694936047871L;

    public List<CollectionCategoryModel> getData() {
        return this.data;
    }

    public void setData(List<CollectionCategoryModel> data) {
        this.data = data;
    }
}
