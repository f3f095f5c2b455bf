/*
 * Medal entry parsed from JSON by Gson, holding an id, an icon, a title, tips, a jump URL and a
 * badge PicUrl derived from the icon on demand.
 */
package com.zallarix.ccplayer.servicemodules.family.models;

import android.text.TextUtils;

import com.zallarix.ccplayer.servicemodules.PicUrl;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 勋章Model
 *
 */

public class MedalItemModel implements Serializable {

    private static final long serialVersionUID = 2268781678506322359L;
    /**
     * medalId
     */
    @SerializedName("medalId")
    protected int mId;

    /**
     * 小标
     */
    @SerializedName("icon")
    private String mIcon = "";

    /**
     * 勋章徽标对应的PicUrl
     */
    private PicUrl mBadgeIconPicUrl;

    /**
     * 标题
     */
    @SerializedName("title")
    private String mTitle;


    /**
     * 用户如何获得此勋章的提示
     */
    @SerializedName("tips")
    private String mTips = "";

    /**
     * 勋章跳转地址
     */
    @SerializedName("url")
    private String mUrl;


    public PicUrl getBadgeIconPicUrl() {
        // The cached badge PicUrl is replaced whenever the icon string no longer matches its URL,
        // so setIcon takes effect on the next call without clearing the cache by hand. Because
        // mIcon starts empty, a medal without an icon still gets a PicUrl.
        if (mBadgeIconPicUrl == null || !TextUtils.equals(mBadgeIconPicUrl.getUrl(), mIcon)) {
            mBadgeIconPicUrl = new PicUrl(mIcon);
        }
        return mBadgeIconPicUrl;
    }

    public int getId() {
        return mId;
    }

    public void setId(int id) {
        mId = id;
    }

    public String getIcon() {
        return mIcon;
    }

    public void setIcon(String icon) {
        mIcon = icon;
    }

    public String getTitle() {
        return mTitle;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    public String getTips() {
        return mTips;
    }

    public void setTips(String tips) {
        mTips = tips;
    }

    public String getUrl() {
        return mUrl;
    }

    public void setUrl(String url) {
        mUrl = url;
    }
}
