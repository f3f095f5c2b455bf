/*
 * Holds one category as Gson reads it from a reply and exposes it through the BaseCategoryModel
 * accessors. The server id serves as both key and id, and the show-spot value is the one field
 * that is set locally through setShowSpot.
 */
package com.zallarix.ccplayer.servicemodules.comic.models;

import com.zallarix.ccplayer.base.BaseCategoryModel;
import com.zallarix.ccplayer.servicemodules.PicUrl;
import com.google.gson.annotations.SerializedName;

/**
 * A comic category: one tab of the comic home, also used as a plain id/name category by other
 * list pages.
 */
public class ComicCategory extends BaseCategoryModel {

    private static final long serialVersionUID = 2741350911256470023L;

    @SerializedName("id")
    private int mId;

    @SerializedName("name")
    private String mName = "";

    @SerializedName("pics")
    private PicUrl mPics;

    @SerializedName("countDesc")
    private String mCountDesc = "";

    @SerializedName("type")
    private int mCateType;

    private int mShowSpot;

    /**
     * getKey and getId both return mId, so the key the base model works with always equals the
     * server id.
     */
    @Override
    public int getKey() {
        return mId;
    }

    @Override
    public int getId() {
        return mId;
    }

    public void setId(int id) {
        this.mId = id;
    }

    @Override
    public String getName() {
        return mName;
    }

    public void setName(String name) {
        this.mName = name;
    }

    @Override
    public PicUrl getPics() {
        return mPics;
    }

    @Override
    public void setShowSpot(int showSpot) {
        this.mShowSpot = showSpot;
    }

    public int getShowSpot() {
        return mShowSpot;
    }

    @Override
    public String getCountDesc() {
        return mCountDesc;
    }

    @Override
    public int getCateType() {
        return mCateType;
    }
}
