/*
 * Flat Gson-mapped header for an explore section, holding tag, title, tips, description, icon and
 * cover strings. Each field maps to the JSON key of the same base name, and there are no
 * alternates or defaults, so absent keys leave the fields null.
 */
package com.zallarix.ccplayer.servicemodules.unification.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ExploreHeaderModel implements Serializable{
    private static final long serialVersionUID = 8881365241207492875L;

    @SerializedName(value = "tag")
    private String mTag;

    @SerializedName(value = "title")
    private String mTitle;

    @SerializedName(value = "tips")
    private String mTips;

    @SerializedName(value = "desc")
    private String mDesc;

    @SerializedName(value = "icon")
    private String mIcon;

    @SerializedName(value = "cover")
    private String mCover;

    public String getTag() {
        return mTag;
    }

    public void setTag(String tag) {
        this.mTag = tag;
    }

    public String getTitle() {
        return mTitle;
    }

    public void setTitle(String title) {
        this.mTitle = title;
    }

    public String getTips() {
        return mTips;
    }

    public void setTips(String tips) {
        this.mTips = tips;
    }

    public String getDesc() {
        return mDesc;
    }

    public void setDesc(String desc) {
        this.mDesc = desc;
    }

    public String getIcon() {
        return mIcon;
    }

    public void setIcon(String icon) {
        this.mIcon = icon;
    }

    public String getCover() {
        return mCover;
    }

    /**
     * The parameter has the same name as the field, so the this. qualifier is what makes the
     * assignment reach the field instead of the parameter.
     */
    public void setCover(String mCover) {
        this.mCover = mCover;
    }
}
