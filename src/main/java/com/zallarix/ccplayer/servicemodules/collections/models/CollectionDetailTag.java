/*
 * Tag entry for a collection detail view, built by Gson from id, name and count or through the
 * three-argument constructor. It returns its id as both key and id, reports a category type of 0
 * and no pictures, and turns the count into text. The show-spot and last-read hooks do nothing.
 */
package com.zallarix.ccplayer.servicemodules.collections.models;

import com.zallarix.ccplayer.base.BaseCategoryModel;
import com.zallarix.ccplayer.servicemodules.PicUrl;
import com.google.gson.annotations.SerializedName;

public class CollectionDetailTag extends BaseCategoryModel {
    private static final long serialVersionUID = -8927167858972473473L;
    @SerializedName("count")
    private int mCount;
    @SerializedName("id")
    private int mId;
    @SerializedName("name")
    private String mName = "";

    public CollectionDetailTag() {
    }

    public CollectionDetailTag(int id, String name, int count) {
        this.mId = id;
        this.mName = name;
        this.mCount = count;
    }

    @Override
    public int getKey() {
        return this.mId;
    }

    @Override
    public String getName() {
        return this.mName;
    }

    @Override
    public int getCateType() {
        return 0;
    }

    @Override
    public int getId() {
        return this.mId;
    }

    @Override
    public PicUrl getPics() {
        return null;
    }

    @Override
    public void setShowSpot(int showSpot) {
    }

    @Override
    public String getCountDesc() {
        // A zero count gives an empty string rather than "0"; a count of 12 gives "12".
        if (this.mCount == 0) {
            return "";
        }
        return String.valueOf(this.mCount);
    }

    public void setId(int id) {
        this.mId = id;
    }

    public void setName(String name) {
        this.mName = name;
    }

    public void setCount(int count) {
        this.mCount = count;
    }

    public boolean getLastRead() {
        return false;
    }

    public void setLastRead(int isLastRead) {
    }
}
