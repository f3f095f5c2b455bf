package com.zallarix.ccplayer.servicemodules.family.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * One group of a server-described list, typed by its items: a type, an optional header item and
 * the child items (the typed form of unification.models.CommonChildrenModel).
 */
public class CommonModel<T> implements Serializable {

    private static final long serialVersionUID = 4165237340938771262L;

    @SerializedName(value = "type")
    private String mType;

    @SerializedName(value = "item")
    private T mItem;

    @SerializedName(value = "childrenList")
    private List<T> mChildrenList;

    public String getType() {
        return mType;
    }

    public void setType(String type) {
        this.mType = type;
    }

    public T getItem() {
        return mItem;
    }

    public void setItem(T item) {
        this.mItem = item;
    }

    public List<T> getChildrenList() {
        return mChildrenList;
    }

    public void setChildrenList(List<T> childrenList) {
        this.mChildrenList = childrenList;
    }
}
