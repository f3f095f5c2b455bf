package com.zallarix.ccplayer.servicemodules.me.models;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One page of the account's collections. orderKey is the server's cursor for the next page; an
 * empty key means no more pages.
 */
public class MyCollectionInfo implements Serializable {

    private String orderKey;
    private ArrayList<MyCollection> list = new ArrayList<>();

    public String getOrderKey() {
        return orderKey;
    }

    public void setOrderKey(String orderKey) {
        this.orderKey = orderKey;
    }

    public ArrayList<MyCollection> getList() {
        if (list == null) {
            list = new ArrayList<>();
        }
        return list;
    }

    public void clear() {
        getList().clear();
    }

    public void addAll(ArrayList<MyCollection> items) {
        if (items != null) {
            getList().addAll(items);
        }
    }
}
