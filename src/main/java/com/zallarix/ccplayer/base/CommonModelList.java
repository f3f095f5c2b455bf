/*
 * Serializable holder for one page of list data, with its JSON keys mapped by Gson annotations: an
 * order key, an allCount string, a total and the rows under list. The row list starts empty rather
 * than null, and addAll and clear change it in place so pages can be merged.
 */
package com.zallarix.ccplayer.base;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 列表数据model
 */
public class CommonModelList<T> implements Serializable {

    private static final long serialVersionUID = -2274293820369978520L;
    //列表排序ID
    @SerializedName("orderKey")
    private String mOrderKey;
    @SerializedName("allCount")
    private String mCount="";
    @SerializedName("total")
    private int mTotal=0;
    //列表集合
    @SerializedName("list")
    private List<T> mData = new ArrayList<T>();

    public String getOrderKey() {
        return mOrderKey;
    }

    public void setOrderKey(String orderKey) {
        mOrderKey = orderKey;
    }

    public String getCount() {
        return mCount;
    }

    public void setCount(String count) {
        mCount = count;
    }

    public int getTotal() {
        return mTotal;
    }

    public void setTotal(int total) {
        mTotal = total;
    }

    public List<T> getData() {
        return mData;
    }

    public void setData(List<T> data) {
        // Replaces the list; after passing null, addAll and clear throw.
        mData = data;
    }

    public void addAll(List<T> list){
        mData.addAll(list);
    }
    public void clear() {
        mData.clear();
    }
}
