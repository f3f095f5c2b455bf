package com.zallarix.ccplayer.servicemodules.search.models;

import com.zallarix.ccplayer.base.BaseCategoryModel;
import com.zallarix.ccplayer.base.TabViewPagerHelper;
import com.zallarix.ccplayer.servicemodules.PicUrl;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * A kind of global search result. As a tab it is one page of the search screen, its key the type
 * mask (7 all, 4 posts, 2 strategies, 1 videos, 8 users). As a result it is one group: its name,
 * its rows and the url of the full list when there are more.
 */
public class GlobalSearchItemModel extends BaseCategoryModel {

    private static final long serialVersionUID = -8801305468316553035L;

    public static final int KEY_ALL = 7;
    public static final int KEY_POST = 4;
    public static final int KEY_STRATEGY = 2;
    public static final int KEY_VIDEO = 1;
    public static final int KEY_USER = 8;

    @SerializedName("type")
    private int mKey;
    @SerializedName("name")
    private String mName = "";
    @SerializedName("list")
    private List<GlobalSearchItemData> mList;
    @SerializedName("total")
    private int mTotal;
    @SerializedName("moreUrl")
    private String mMoreUrl = "";

    private int mShowSpot;

    public GlobalSearchItemModel() {
    }

    public GlobalSearchItemModel(int key, String name) {
        this.mKey = key;
        this.mName = name;
    }

    /**
     * The tabs of the search screen, in their order.
     */
    public static List<TabViewPagerHelper.ICategory> getCategories() {
        List<TabViewPagerHelper.ICategory> categories = new ArrayList<TabViewPagerHelper.ICategory>(5);
        categories.add(new GlobalSearchItemModel(KEY_ALL, "综合"));
        categories.add(new GlobalSearchItemModel(KEY_POST, "帖子"));
        categories.add(new GlobalSearchItemModel(KEY_STRATEGY, "攻略"));
        categories.add(new GlobalSearchItemModel(KEY_VIDEO, "视频"));
        categories.add(new GlobalSearchItemModel(KEY_USER, "用户"));
        return categories;
    }

    /**
     * The rows of this group for the list: its title row, its results and, when the server has
     * more than it sent, a "more" row.
     */
    public List<GlobalSearchItemData> toRows() {
        List<GlobalSearchItemData> rows = new ArrayList<GlobalSearchItemData>();
        List<GlobalSearchItemData> list = getList();
        if (list.isEmpty()) {
            return rows;
        }
        rows.add(new GlobalSearchItemData(GlobalSearchItemData.ID_TITLE, mName, ""));
        rows.addAll(list);
        if (mTotal > list.size()) {
            rows.add(new GlobalSearchItemData(GlobalSearchItemData.ID_MORE, "查看更多" + mName, mMoreUrl));
        }
        return rows;
    }

    public List<GlobalSearchItemData> getList() {
        return mList == null ? new ArrayList<GlobalSearchItemData>() : mList;
    }

    public int getTotal() {
        return mTotal;
    }

    @Override
    public int getKey() {
        return mKey;
    }

    @Override
    public String getName() {
        return mName;
    }

    @Override
    public PicUrl getPics() {
        return new PicUrl("");
    }

    @Override
    public int getId() {
        return mKey;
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
        return mTotal > 0 ? String.valueOf(mTotal) : "";
    }

    @Override
    public int getCateType() {
        return mKey;
    }
}
