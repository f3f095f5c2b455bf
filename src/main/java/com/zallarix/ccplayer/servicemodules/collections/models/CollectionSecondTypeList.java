/*
 * Group of collections under a second-level type, as Gson reads it. It holds the items (or list)
 * array of CollectionModel, an orderKey, a type number, a users list of Reward, and a nested
 * section with icon, name and url. The outer getters getIcon, getUrl, getTypeName and
 * getGroupIvPicUrl read the section's values. isOldGroup is true when the section's name, icon and
 * url are all empty. A response without a section key keeps the starting empty section and so also
 * counts as an old group.
 */
package com.zallarix.ccplayer.servicemodules.collections.models;

import android.text.TextUtils;

import com.zallarix.ccplayer.servicemodules.PicUrl;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CollectionSecondTypeList implements Serializable {
    private static final long serialVersionUID = 5496350140804282810L;
    @SerializedName(alternate = {"list"}, value = "items")
    private ArrayList<CollectionModel> mCollectionModels = new ArrayList();
    @SerializedName("orderKey")
    private String mOrderKey = "";
    @SerializedName("section")
    private CollectionSection mSecondType = new CollectionSection();
    @SerializedName("type")
    private int mType;
    @SerializedName("users")
    private List<Reward> mUserList = new ArrayList();

    private class CollectionSection implements Serializable {
        @SerializedName("icon")
        private String icon = "";
        private PicUrl mPicUrl;
        @SerializedName("name")
        private String name = "";
        @SerializedName("url")
        private String url = "";

        public String getName() {
            return this.name;
        }

        public String getIcon2() {
            return this.icon;
        }

        public String getUrl2() {
            return this.url;
        }

        public PicUrl getCoverPicUrl() {
            if (this.mPicUrl == null) {
                this.mPicUrl = PicUrl.newPicUrl(this.icon);
            }
            return this.mPicUrl;
        }

        public boolean isEmptySection() {
            // TextUtils.isEmpty treats null and "" alike, so a section whose three fields are
            // missing or blank counts as empty.
            return TextUtils.isEmpty(this.name) && TextUtils.isEmpty(this.icon) && TextUtils.isEmpty(this.url);
        }
    }

    public CollectionSection getSecondType() {
        return this.mSecondType;
    }

    public PicUrl getGroupIvPicUrl() {
        return this.mSecondType.getCoverPicUrl();
    }

    public String getIcon() {
        return this.mSecondType.getIcon2();
    }

    public String getUrl() {
        return this.mSecondType.getUrl2();
    }

    public String getTypeName() {
        return this.mSecondType.getName();
    }

    public ArrayList<CollectionModel> getCollectionModels() {
        return this.mCollectionModels;
    }

    public void setCollectionModels(ArrayList<CollectionModel> collections) {
        this.mCollectionModels = collections;
    }

    public String getOrderKey() {
        return this.mOrderKey;
    }

    public void setOrderKey(String orderKey) {
        this.mOrderKey = orderKey;
    }

    public int getType() {
        return this.mType;
    }

    public void setType(int type) {
        this.mType = type;
    }

    public List<Reward> getUserList() {
        return this.mUserList;
    }

    public boolean isOldGroup() {
        return this.mSecondType.isEmptySection();
    }
}
