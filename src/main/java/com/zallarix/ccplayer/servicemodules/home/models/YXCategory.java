package com.zallarix.ccplayer.servicemodules.home.models;

import android.text.TextUtils;

import com.zallarix.ccplayer.base.BaseCategoryModel;
import com.zallarix.ccplayer.servicemodules.PicUrl;
import com.google.gson.annotations.SerializedName;

/**
 * A category tab (of videos, quick voices, collections, follows): its id and name from the
 * server, an icon, and whether it is selected in a category list.
 */
public class YXCategory extends BaseCategoryModel {

    private static final long serialVersionUID = 1L;

    @SerializedName(value = "id", alternate = {"cid", "type"})
    private int mId;

    @SerializedName(value = "name", alternate = {"title"})
    private String mName;

    @SerializedName(value = "icon", alternate = {"pic"})
    private String mIcon;

    @SerializedName("showSpot")
    private int mShowSpot;

    @SerializedName("countDesc")
    private String mCountDesc;

    @SerializedName("cateType")
    private int mCateType;

    private transient boolean mSelected;

    private PicUrl mPics;

    public YXCategory() {
    }

    public YXCategory(String name) {
        mName = name;
    }

    public YXCategory(int id, String name) {
        mId = id;
        mName = name;
    }

    @Override
    public int getKey() {
        return mId;
    }

    @Override
    public int getId() {
        return mId;
    }

    public void setId(int id) {
        mId = id;
    }

    @Override
    public String getName() {
        return mName;
    }

    public void setName(String name) {
        mName = name;
    }

    public String getIcon() {
        return mIcon;
    }

    /**
     * The icon as a picture, made once from the icon's url.
     */
    @Override
    public PicUrl getPics() {
        if (mPics == null && !TextUtils.isEmpty(mIcon)) {
            mPics = new PicUrl(mIcon);
        }
        return mPics;
    }

    public int getShowSpot() {
        return mShowSpot;
    }

    @Override
    public void setShowSpot(int showSpot) {
        mShowSpot = showSpot;
    }

    @Override
    public String getCountDesc() {
        return mCountDesc;
    }

    @Override
    public int getCateType() {
        return mCateType;
    }

    public boolean isSelected() {
        return mSelected;
    }

    public void setSelected(boolean selected) {
        mSelected = selected;
    }

    /**
     * The same category: same id and name (a video screen refreshes its tabs only when the new
     * list differs).
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof YXCategory)) {
            return false;
        }
        YXCategory other = (YXCategory) o;
        return mId == other.mId && TextUtils.equals(mName, other.mName);
    }

    @Override
    public int hashCode() {
        return 31 * mId + (mName == null ? 0 : mName.hashCode());
    }
}
