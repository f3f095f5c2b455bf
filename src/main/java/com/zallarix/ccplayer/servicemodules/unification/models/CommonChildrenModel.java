/*
 * One group in a unified list, made of a type string, an optional header item, a list of child
 * items, a top divider height and a tips string. CommonModelList merges consecutive groups of the
 * same type by appending into the child list of the earlier group.
 */
package com.zallarix.ccplayer.servicemodules.unification.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class CommonChildrenModel implements Serializable {

    private static final long serialVersionUID = -8658560208432022470L;

    @SerializedName(value = "type")
    private String mType;

    @SerializedName(value = "item")
    private CommonItemModel mItem;

    /**
     * CommonModelList.updateData may call addAll on this list to merge incoming children into it,
     * so any list set here must be mutable.
     */
    @SerializedName(value = "childrenList")
    private List<CommonItemModel> mChildrenList;

    @SerializedName(value = "topDividerLineHeight")
    private float mTopLineHeight;

    /**
     * Gson calls the no-arg constructor, so the field keeps "" when the "tips" key is absent.
     */
    @SerializedName(value = "tips")
    private String mTips = "";

    public CommonChildrenModel() {
    }

    public String getType() {
        return mType;
    }

    public void setType(String type) {
        this.mType = type;
    }

    public CommonItemModel getItem() {
        return mItem;
    }

    public void setItem(CommonItemModel item) {
        this.mItem = item;
    }

    public List<CommonItemModel> getChildrenList() {
        return mChildrenList;
    }

    public void setChildrenList(List<CommonItemModel> childrenList) {
        this.mChildrenList = childrenList;
    }

    public float getTopLineHeight() {
        return mTopLineHeight;
    }

    public void setTopLineHeight(float topLineHeight) {
        this.mTopLineHeight = topLineHeight;
    }


    /**
     * Returns false both when the list is null and when it is empty, so callers can use it in
     * place of separate checks.
     */
    public boolean hasList(){
        return mChildrenList != null && mChildrenList.size()>0;
    }

    public String getTips() {
        return mTips;
    }

    public void setTips(String tips) {
        this.mTips = tips;
    }
}
