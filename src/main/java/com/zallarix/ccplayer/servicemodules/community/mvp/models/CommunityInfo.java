/*
 * Gson-mapped payload for the community home request. It holds a list of communities, a list of
 * category tabs under the JSON key "types", and a user recommendation. Both lists start empty and
 * only grow through the add methods, so callers clear them first when they want to replace the
 * contents. Banner is a nested payload with an id, a cover and a link. It lazily builds a PicUrl
 * from its cover.
 */
package com.zallarix.ccplayer.servicemodules.community.mvp.models;

import android.text.TextUtils;

import com.zallarix.ccplayer.base.TabViewPagerHelper;
import com.zallarix.ccplayer.servicemodules.PicUrl;
import com.zallarix.ccplayer.servicemodules.community.models.Game;
import com.zallarix.ccplayer.servicemodules.community.models.UserRecommend;
import com.zallarix.ccplayer.servicemodules.home.models.YXCategory;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CommunityInfo implements Serializable {

    private static final long serialVersionUID = 7406824953354880733L;
    @SerializedName("communities")
    private List<Game> mCommunities;

    /**
     * The JSON key "types" fills the category tabs, not a list of types.
     */
    @SerializedName("types")
    private List<YXCategory> mCategories;

    @SerializedName("userRecommend")
    private UserRecommend mUserRecommend;

    public UserRecommend getUserRecommend() {
        return mUserRecommend;
    }

    public void setUserRecommend(UserRecommend recommend) {
        mUserRecommend = recommend;
    }

    {
        // The instance initializer runs inside the no-arg constructor that Gson uses, so a list
        // missing from the JSON stays an empty list instead of null.
        mCommunities = new ArrayList<>();
        mCategories = new ArrayList<YXCategory>();
    }

    public List<Game> getCommunities() {
        return mCommunities;
    }

    public List<YXCategory> getCategories() {
        return mCategories;
    }

    /**
     * Copies the categories into a new list typed as ICategory. Changing the returned list does
     * not change mCategories.
     */
    public List<TabViewPagerHelper.ICategory> getICategories() {
        List<TabViewPagerHelper.ICategory> categories = new ArrayList<>();
        categories.addAll(mCategories);
        return categories;
    }

    /**
     * Appends without removing duplicates; ArrayList.addAll throws NullPointerException if the
     * argument is null.
     */
    public void addCategories(List<YXCategory> categories) {
        mCategories.addAll(categories);
    }

    /**
     * Appends, so any earlier contents stay unless the caller clears the list first.
     */
    public void addGames(List<Game> communities) {
        mCommunities.addAll(communities);
    }

    public static class Banner implements Serializable {

        private static final long serialVersionUID = 2943704644724921448L;

        @SerializedName("id")
        private int mId;
        @SerializedName("cover")
        private String mCover;
        @SerializedName("link")
        private String mLink;

        /**
         * Built from mCover on demand by getPicUrl rather than read from JSON fields.
         */
        private PicUrl mPicUrl;

        {
            // The defaults make cover and link non-null when the JSON omits them.
            mCover = "";
            mLink = "";
        }

        public int getId() {
            return mId;
        }

        public void setId(int mId) {
            this.mId = mId;
        }

        public String getCover() {
            return mCover;
        }

        public void setCover(String cover) {
            mCover = cover;
        }

        public String getLink() {
            return mLink;
        }

        public void setLink(String link) {
            mLink = link;
        }

        public PicUrl getPicUrl() {
            // The PicUrl is rebuilt when none exists yet, or when the cover is non-empty and
            // differs from the cached URL. If the cover changes from X to Y, a new PicUrl for Y is
            // made. If the cover is cleared, the old PicUrl is kept.
            if (mPicUrl == null
                    || (!TextUtils.isEmpty(mCover) && !TextUtils.equals(mPicUrl.getUrl(), mCover))) {
                mPicUrl = PicUrl.newPicUrl(mCover);
            }
            return mPicUrl;
        }
    }

}
