/*
 * Title payload of a title tag: its text, color and target url, a close button's url and uniId,
 * and a "more" label with its url. Every field has a non-null default, so when the JSON leaves out
 * a key the getters return "" rather than null, and the color falls back to "#333333".
 */
package com.zallarix.ccplayer.servicemodules.recommend.multiple.model;

import com.google.gson.annotations.SerializedName;

/**
 * 标题
 */

public class TitleModel extends BaseModel {

    private static final long serialVersionUID = -4975822903102078720L;
    @SerializedName("title")
    private String mTitle = "";
    @SerializedName("titleColor")
    private String mTitleColor = "#333333";
    @SerializedName("url")
    private String mUrl = "";
    @SerializedName("closeUrl")
    private String mCloseUrl = "";//关闭按钮指向的Url
    @SerializedName("closeUniId")
    private String mCloseUniId = "";//关闭按钮uniId
    @SerializedName("more")
    private String mMoreText = "";//更多标题
    @SerializedName("moreUrl")
    private String mMoreUrl = "";//更多Url

    public String getTitle() {
        return mTitle;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    public String getUrl() {
        return mUrl;
    }

    public void setUrl(String url) {
        mUrl = url;
    }

    public String getCloseUrl() {
        return mCloseUrl;
    }

    public void setCloseUrl(String closeUrl) {
        mCloseUrl = closeUrl;
    }

    public String getMoreText() {
        return mMoreText;
    }

    public void setMoreText(String moreText) {
        mMoreText = moreText;
    }

    public String getMoreUrl() {
        return mMoreUrl;
    }

    public void setMoreUrl(String moreUrl) {
        mMoreUrl = moreUrl;
    }

    public String getTitleColor() {
        return mTitleColor;
    }

    public String getCloseUniId() {
        return mCloseUniId;
    }
}
