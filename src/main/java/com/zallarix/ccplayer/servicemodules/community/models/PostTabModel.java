/*
 * Describes one post category tab, mapping several possible JSON names onto a display name and
 * onto a numeric type that doubles as the tab's key and id. The showSpot value drives the red
 * point handed to category UI code. The fixed overrides report no count text, category type 0 and
 * no pictures.
 */
package com.zallarix.ccplayer.servicemodules.community.models;

import com.zallarix.ccplayer.base.BaseCategoryModel;
import com.zallarix.ccplayer.servicemodules.PicUrl;
import com.zallarix.ccplayer.servicemodules.RedPoint;
import com.google.gson.annotations.SerializedName;

/**
 * 帖子分类数据模型
 */
public class PostTabModel extends BaseCategoryModel {

    private static final long serialVersionUID = -6059426188811164327L;

    public static final int TAB_NEW = 1;
    public static final int TAB_HOT = 2;
    public static final int TAB_ELITE = 3;
    /**
     * 视频
     */
    public static final int TAB_VIDEO = 6;

    /**
     * 推荐
     */
    public static final int TAB_RECOMMEND = 5;

    @SerializedName(value = "name", alternate = {"title"})
    private String mName;

    /**
     * Any of these keys fills the type; when none is present it stays TAB_NEW.
     */
    @SerializedName(value = "type", alternate = {"id", "tabId", "count"})
    private int mType = TAB_NEW;

    @SerializedName("showSpot")
    private int mShowSpot;

    public int getType() {
        return mType;
    }

    @Override
    public int getKey() {
        return getType();
    }

    @Override
    public String getName() {
        return mName;
    }

    public void setType(int type) {
        this.mType = type;
    }

    public void setName(String name) {
        this.mName = name;
    }

    @Override
    public int getId() {
        return mType;
    }

    @Override
    public String getCountDesc() {
        return "";
    }

    @Override
    public int getCateType() {
        return 0;
    }

    @Override
    public PicUrl getPics() {
        return null;
    }

    /**
     * Reuses the inherited mRedPoint, creating it once, and refreshes its display mode on every
     * call so it follows the latest showSpot value; for example, showSpot 3 gives mode 1.
     */
    @Override
    public RedPoint getRedPoint() {
        if (mRedPoint == null) {
            mRedPoint = new RedPoint();
        }
        // 1 shows the red point, 0 hides it
        mRedPoint.setDisplayMode(mShowSpot > 0 ? 1 : 0);
        return mRedPoint;
    }

    public int getShowSpot() {
        return mShowSpot;
    }

    @Override
    public void setShowSpot(int showSpot) {
        mShowSpot = showSpot;
    }
}
