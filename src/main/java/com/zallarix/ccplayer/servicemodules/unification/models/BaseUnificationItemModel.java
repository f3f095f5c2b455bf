/*
 * Shared Gson-mapped item model that adds id, title, subtitle, icon, count, link and right-hand
 * text to the unified ID inherited from BaseItemModel. Several fields accept alternate JSON keys,
 * so different server payloads can fill the same slot. The icon string is turned into a PicUrl
 * only when it is first asked for.
 */
package com.zallarix.ccplayer.servicemodules.unification.models;

import com.zallarix.ccplayer.servicemodules.PicUrl;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class BaseUnificationItemModel extends BaseItemModel implements Serializable{
    private static final long serialVersionUID = 1489492088066179169L;

    /**
     * Gson fills this from "id" or from any of the alternates "gid", "gId" or "uid"; an int
     * default of 0 remains when none of these keys is present.
     */
    @SerializedName(alternate = {"gid", "gId","uid"}, value = "id")
    private int mId;

    /**
     * The title can come from "title", "name", "gName" or "nickname", so one model covers several
     * kinds of named items.
     */
    @SerializedName(alternate = {"name", "gName","nickname"}, value = "title")
    private String mTitle;

    @SerializedName(value = "subTitle")
    private String mSubTitle;

    @SerializedName(alternate = {"gIcon","avatar"}, value = "icon")
    private String mIcon;

    /**
     * Either "count" or "value" fills this field, and it stays 0 when neither key is present.
     */
    @SerializedName(alternate = "value", value = "count")
    private int mCount;

    /**
     * The primary key is "link2", with "link" accepted as an alternate.
     */
    @SerializedName(alternate = "link", value = "link2")
    private LinkModel mLink;

    @SerializedName(value = "rightText")
    private String mRightText;

    private PicUrl mIconPicUrl;

    /**
     * The PicUrl is built from mIcon on the first call and then cached, so a later setIcon does
     * not change what this returns. While mIcon is still unset, the result is whatever
     * PicUrl.newPicUrl builds from null.
     */
    public PicUrl getIconPicUrl() {
        if (mIconPicUrl == null) {
            mIconPicUrl = PicUrl.newPicUrl(mIcon);
        }
        return mIconPicUrl;
    }
    public BaseUnificationItemModel() {
    }

    public int getId() {
        return mId;
    }

    public void setId(int id) {
        this.mId = id;
    }

    public String getTitle() {
        return mTitle;
    }

    public void setTitle(String title) {
        this.mTitle = title;
    }

    public String getSubTitle() {
        return mSubTitle;
    }

    public void setSubTitle(String subTitle) {
        this.mSubTitle = subTitle;
    }

    public String getIcon() {
        return mIcon;
    }

    public void setIcon(String icon) {
        this.mIcon = icon;
    }

    public LinkModel getLink() {
        return mLink;
    }

    public void setLink(LinkModel link) {
        this.mLink = link;
    }

    public int getCount() {
        return mCount;
    }

    public void setCount(int count) {
        this.mCount = count;
    }

    public String getRightText() {
        return mRightText;
    }

    public void setRightText(String rightText) {
        this.mRightText = rightText;
    }
}
