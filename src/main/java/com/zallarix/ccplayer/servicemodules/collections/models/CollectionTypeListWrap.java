/*
 * Holds server payload for collection lists and also serves as the long-lived state of the
 * loaders: categories, groups of collections, an optional user group and the paging order key. The
 * category and group setters that take a list copy into the held lists rather than replace them,
 * so lists returned by getters see later changes. getICategories and getCollectionModel rebuild
 * derived lists into reused fields on each call.
 */
package com.zallarix.ccplayer.servicemodules.collections.models;

import com.zallarix.ccplayer.base.TabViewPagerHelper;
import com.zallarix.ccplayer.servicemodules.home.models.YXCategory;
import com.zallarix.util.ListUtil;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 类名称：作品集
 */
public class CollectionTypeListWrap implements Serializable {
    private static final long serialVersionUID = 8264020661671529146L;
    /**
     * 分类
     **/
    @SerializedName("category")
    private ArrayList<YXCategory> mCategories = new ArrayList<>();
    @SerializedName("list")
    private ArrayList<CollectionSecondTypeList> mCollectionSecondTypeLists = new ArrayList<>();
    @SerializedName("orderKey")
    private String mOrderKey = "";
    @SerializedName("users")
    private CollectionSecondTypeList mUserSecondTypeList;

    /**
     * No SerializedName maps this field; it is filled only by getCollectionModel.
     */
    private ArrayList<CollectionModel> mCollectionModels = new ArrayList<>();
    /**
     * Reused buffer, cleared and refilled on every getICategories call, so every caller shares one
     * instance.
     */
    private ArrayList<TabViewPagerHelper.ICategory> mICategories = new ArrayList<>();


    public void addCategory(ArrayList<YXCategory> list) {
        mCategories.clear();
        mCategories.addAll(list);
    }

    public ArrayList<YXCategory> getCategories() {
        return mCategories;
    }

    public ArrayList<TabViewPagerHelper.ICategory> getICategories(){
        mICategories.clear();
        // Copies YXCategory items into an ICategory list, which compiles because YXCategory is a
        // subtype of ICategory.
        mICategories.addAll(mCategories);
        return mICategories;
    }

    public void setCategories(ArrayList<YXCategory> categories) {
        // Unlike addCategory this swaps the list reference, so lists returned earlier by
        // getCategories no longer track this wrap.
        mCategories = categories;
    }

    public String getOrderKey() {
        return mOrderKey;
    }

    public void setOrderKey(String orderKey) {
        mOrderKey = orderKey;
    }

    public void setCollectionSecondTypeLists(ArrayList<CollectionSecondTypeList> list) {
        setCollectionSecondTypeLists(list, 0);
    }


    public void setCollectionSecondTypeLists(ArrayList<CollectionSecondTypeList> list, int type) {
        mCollectionSecondTypeLists.clear();
        // type 4 keeps at most three models per group
        if(type == 4){
            for(CollectionSecondTypeList one:list){
                // Trimming edits the passed groups in place, giving an oversized group a new list
                // of its first three models: 5 models become 3, while groups of 3 or fewer are
                // left as they are.
                if(one.getCollectionModels().size() > 3){
                    ArrayList<CollectionModel> arrayList = new ArrayList<>();
                    arrayList.addAll(one.getCollectionModels().subList(0,3));
                    one.setCollectionModels(arrayList);
                }
            }
        }
        mCollectionSecondTypeLists.addAll(list);
    }

    public void addCollectionSecondTypeLists(ArrayList<CollectionSecondTypeList> list) {
        CollectionSecondTypeList one;
        for (int i = 0; i < list.size(); i++) {
            one = list.get(i);
            // An old group continues the last held group, so its models are appended there instead
            // of adding a new group; at least one group must already be held.
            if (one.isOldGroup()) {
                ListUtil.getLast(mCollectionSecondTypeLists).getCollectionModels().addAll(one.getCollectionModels());
            } else {
                mCollectionSecondTypeLists.add(one);
            }

        }

    }

    public ArrayList<CollectionSecondTypeList> getCollectionSecondTypeLists() {
        return mCollectionSecondTypeLists;
    }

    public ArrayList<CollectionModel> getCollectionModel() {
        mCollectionModels.clear();
        // Flattens all groups in order, so groups of 3 and 2 models give 5 entries in the reused
        // list.
        for (int i = 0; i < mCollectionSecondTypeLists.size(); i++) {
            mCollectionModels.addAll(mCollectionSecondTypeLists.get(i).getCollectionModels());
        }

        return mCollectionModels;
    }


    public CollectionSecondTypeList getUserSecondTypeList() {
        return mUserSecondTypeList;
    }


}
