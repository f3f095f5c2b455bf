/*
 * Holds one video search result, filled by Gson from the JSON keys named in the SerializedName
 * annotations and read by the search list through ISearchItemModel. Of the interface members, only
 * the id, title and image carry data. The other getters return fixed zero or null values, and
 * their setters do nothing. The page URL and the PicUrl wrapper are built from the parsed fields
 * on first request and cached in fields. After that, changing the id, youxinUrl or img does not
 * change them unless the cached value is replaced through setUrl or setImageUrl.
 */
package com.zallarix.ccplayer.servicemodules.videos.models;

import android.text.TextUtils;

import com.zallarix.ccplayer.app.AppContext;
import com.zallarix.ccplayer.servicemodules.PicUrl;
import com.zallarix.ccplayer.servicemodules.search.models.ISearchItemModel;
import com.zallarix.util.TimeFormatter;
import com.google.gson.annotations.SerializedName;

public class SearchVideo implements ISearchItemModel {

    private static final long serialVersionUID = -313629590802540212L;
    @SerializedName("mid")
    private int mId;
    @SerializedName("title")
    private String mTitle = "";
    @SerializedName("img")
    private String mImg = "";
    /**
     * Has no SerializedName, so Gson maps it only under its field name. It is normally filled
     * lazily from mImg by getImageUrl.
     */
    private PicUrl mImgPicUrl;
    @SerializedName("time")
    private long mTime;
    @SerializedName("playLink")
    private String mPlayLink = "";
    @SerializedName("collectid")
    private int mCollectId;

    @SerializedName("clientTags")
    private String mTag;
    @SerializedName("orderKey")
    private long mOrderKey;
    @SerializedName("type")
    private String mType;

    /**
     * Cache for getUrl. It has no SerializedName, so a JSON payload normally leaves it empty until
     * first use.
     */
    private String mUrl;
    @SerializedName("youxinUrl")
    private String mYouxinUrl;

    /**
     * Builds the URL from the id through getYxUrl only while the cache is null or empty. The
     * account uid written into it is therefore the one current at the first call.
     */
    public String getUrl() {
        if (TextUtils.isEmpty(mUrl)) {
            mUrl = getYxUrl(getId());
        }
        return mUrl;
    }

    public void setUrl(String url) {
        this.mUrl = url;
    }

    /**
     * Uses the youxinUrl from the payload when present, otherwise a fixed detail-page address
     * ending in the id plus ".html". It then appends the uid and appId parameters. Example: id 42,
     * no youxinUrl, uid 7 and appId 3 give the detail page for 42 followed by "?uid=7&appId=3".
     */
    private String getYxUrl(int id) {
        String webUrl;
        String youxinUrl = mYouxinUrl;
        if (TextUtils.isEmpty(youxinUrl)) {
            webUrl = "https://media.example/v2/app/artdetail/" + id + ".html";
        } else {
            webUrl = youxinUrl;
        }
        return webUrl + "?uid=" + AppContext.getInstance().getAccount().getUid() + "&appId=" + AppContext.getAppId();
    }

    @Override
    public int getSearchType() {
        return 0;
    }

    @Override
    public void setSearchType(int searchType) {

    }

    @Override
    public int getId() {
        return mId;
    }

    @Override
    public void setId(int id) {
        this.mId = id;
    }

    /**
     * Wraps the img string in a PicUrl on the first call and reuses that object afterwards, so a
     * later setImg does not rebuild it.
     */
    @Override
    public PicUrl getImageUrl() {
        if(mImgPicUrl == null){
            mImgPicUrl = new PicUrl(getImg());
        }
        return mImgPicUrl;
    }

    @Override
    public void setImageUrl(PicUrl imgUrl) {
            this.mImgPicUrl = imgUrl;
       }

    @Override
    public String getTitleText() {
        return mTitle;
    }

    @Override
    public void setTitleText(String titleText) {
        this.mTitle = titleText;
    }

    @Override
    public String getSubText() {
        return null;
    }

    @Override
    public void setSubText(String subText) {

    }

    @Override
    public int getCount() {
        return 0;
    }

    @Override
    public void setCount(int count) {

    }

    @Override
    public String getCountText() {
        return null;
    }

    @Override
    public int getGroupType() {
        return 0;
    }

    @Override
    public void setGroupType(int type) {

    }

    @Override
    public int getTag() {
        return 0;
    }

    @Override
    public int getSex() {
        return 0;
    }

    @Override
    public int getATop() {
        return 0;
    }

    /**
     * Turns a missing clientTags value into an empty string, so callers need no null check.
     */
    public String getVideoTag() {
        return mTag == null ? "" : mTag;
    }

    /**
     * Leaves the unit and format of the raw time value to TimeFormatter.
     */
    public String getSearchTime() {
        return TimeFormatter.formatTime(this.mTime);
    }

    @Override
    public String getSortObject1() {
        return null;
    }

    @Override
    public String getSortObject2() {
        return null;
    }

    @Override
    public String getSortObject3() {
        return null;
    }

    @Override
    public String getSortObject4() {
        return null;
    }

    public String getPlayLink() {
        return mPlayLink;
    }

    public void setPlayLink(String mPlayLink) {
        this.mPlayLink = mPlayLink;
    }

    public String getImg() {
        return mImg;
    }

    public void setImg(String mImg) {
        this.mImg = mImg;
    }


    public int getCollectId() {
        return mCollectId;
    }

    public void setCollectId(int collectId) {
        this.mCollectId = collectId;
    }

    public long getOrderKey() {
        return mOrderKey;
    }

    public void setOrderKey(long orderKey) {
        this.mOrderKey = orderKey;
    }
}
