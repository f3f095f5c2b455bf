/*
 * Holds one ad that Gson parses from JSON and presents it through the search-item interface, so a
 * strategy list can show it like any other row. The title, description and id map straight onto
 * the item's title text, sub text and id. The picture is wrapped only when it is first asked for.
 * The search type, count, group type and tag are fixed at zero, and their setters change nothing.
 */
package com.zallarix.ccplayer.servicemodules.discovery.models;

import com.zallarix.ccplayer.servicemodules.PicUrl;
import com.zallarix.ccplayer.servicemodules.search.models.ISearchItemModel;
import com.google.gson.annotations.SerializedName;

/**
 * An ad of the extend config. It is mixed into strategy lists as one more row, so it is a search
 * item: its picture, title and description fill the row, and a click opens its url.
 */
public class Ad implements ISearchItemModel {

    private static final long serialVersionUID = -7703906129428816384L;

    @SerializedName("id")
    private int mId;
    @SerializedName("title")
    private String mTitle = "";
    @SerializedName("img")
    private String mImg = "";
    @SerializedName("desc")
    private String mDesc = "";
    @SerializedName("url")
    private String mUrl = "";

    /**
     * The image wrapper, built on first use from mImg.
     */
    private PicUrl mPicUrl;

    public String getTitle() {
        return mTitle;
    }

    public String getUrl() {
        return mUrl;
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

    @Override
    public PicUrl getImageUrl() {
        // The wrapper is created from mImg on the first call and reused after that. A later change
        // to the image therefore takes effect only through setImageUrl.
        if (mPicUrl == null) {
            mPicUrl = new PicUrl(mImg);
        }
        return mPicUrl;
    }

    @Override
    public void setImageUrl(PicUrl url) {
        this.mPicUrl = url;
    }

    @Override
    public String getTitleText() {
        return mTitle;
    }

    @Override
    public void setTitleText(String text) {
        this.mTitle = text;
    }

    @Override
    public String getSubText() {
        return mDesc;
    }

    @Override
    public void setSubText(String text) {
        this.mDesc = text;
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
        // Empty, to match the count that is fixed at zero.
        return "";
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

    /**
     * Only the title takes part in sorting; the other three sort keys are null.
     */
    @Override
    public String getSortObject1() {
        return mTitle;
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
}
