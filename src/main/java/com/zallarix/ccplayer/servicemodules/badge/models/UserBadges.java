package com.zallarix.ccplayer.servicemodules.badge.models;

import com.zallarix.ccplayer.base.TabViewPagerHelper;
import com.zallarix.ccplayer.servicemodules.community.models.PostTabModel;
import com.zallarix.ccplayer.servicemodules.login.models.User;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A user's badge wall (/badge/list): the owner, the badge categories shown as tabs, one page of
 * badges and the cursor of the next page.
 */
public class UserBadges implements Serializable {

    private static final long serialVersionUID = 1L;

    @SerializedName("userInfo")
    private User mUser;

    @SerializedName("categoryList")
    private List<PostTabModel> mBadgeCategoryList = new ArrayList<>();

    @SerializedName("list")
    private List<Badge> mBadgeList = new ArrayList<>();

    @SerializedName("orderKey")
    private String mOrderKey = "";

    public User getUser() {
        return mUser;
    }

    /**
     * A new list of the categories, so callers may change it; never null.
     */
    public List<TabViewPagerHelper.ICategory> getBadgeCategoryList() {
        List<TabViewPagerHelper.ICategory> categories = new ArrayList<>();
        if (mBadgeCategoryList != null) {
            categories.addAll(mBadgeCategoryList);
        }
        return categories;
    }

    /**
     * Never null: a page without a list reads as empty.
     */
    public List<Badge> getBadgeList() {
        if (mBadgeList == null) {
            mBadgeList = new ArrayList<>();
        }
        return mBadgeList;
    }

    public String getOrderKey() {
        return mOrderKey;
    }
}
