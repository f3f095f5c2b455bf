/*
 * Holds a block of recommended users with a title and a more-link URL, read by Gson; the users
 * arrive as Reward entries and are unwrapped on demand.
 */
package com.zallarix.ccplayer.servicemodules.community.models;

import com.zallarix.ccplayer.servicemodules.collections.models.Reward;
import com.zallarix.ccplayer.servicemodules.login.models.User;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class UserRecommend implements Serializable {

    private static final long serialVersionUID = -3639987305137096108L;

    /**
     * 推荐用户列表
     */
    @SerializedName("users")
    private List<Reward> mRecommendUsers;

    /**
     * 推荐用户更多地址
     */
    @SerializedName("moreURL")
    private String mMoreUrl;

    @SerializedName("title")
    private String mTitleText;

    public String getMoreUrl() {
        return mMoreUrl;
    }

    public String getTitleText() {
        return mTitleText;
    }

    public void setTitleText(String mTitleText) {
        this.mTitleText = mTitleText;
    }

    /**
     * Builds a new list on each call by taking getUser() from every Reward in order, so its size
     * and order match the JSON "users" array.
     */
    public List<User> getRecommendUsers() {
        List<User> users = new ArrayList<>(mRecommendUsers.size());
        for (int i = 0; i < mRecommendUsers.size(); i++) {
            users.add(mRecommendUsers.get(i).getUser());
        }
        return users;
    }
}
