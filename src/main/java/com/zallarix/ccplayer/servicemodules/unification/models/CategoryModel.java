/*
 * Gson-mapped header row for a category section, holding its title, subtitle, right-hand text,
 * link and display settings. The arrow and vertical-line switches arrive as ints rather than
 * booleans.
 */
package com.zallarix.ccplayer.servicemodules.unification.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CategoryModel implements Serializable {
    private static final long serialVersionUID = -2917758835975700761L;

    @SerializedName(value = "title")
    private String mTitle;

    @SerializedName(value = "subTitle")
    private String mSubtitle;

    @SerializedName(value = "rightText")
    private String mRightText;

    /**
     * The primary key is "link2", and "link" is accepted as an alternate.
     */
    @SerializedName(alternate = "link", value = "link2")
    private LinkModel mLinkModel;

    /**
     * The flag is kept as an int, and 0 is the default when the key is missing. Only
     * isShowRightArrow turns it into a boolean.
     */
    @SerializedName(value = "showRightArrow")
    private int mShowRightArrow;

    /**
     * Unlike the arrow flag, this int has no boolean helper, so callers must interpret its value
     * themselves.
     */
    @SerializedName(value = "showVerticalLine")
    private int mShowVerticalLine;

    /**
     * The float is taken as given and is 0 when the key is absent.
     */
    @SerializedName(value = "dividerLineHeight")
    private float mDividerLineHeight;

    public String getTitle() {
        return mTitle;
    }

    public void setTitle(String title) {
        this.mTitle = title;
    }

    public String getSubtitle() {
        return mSubtitle;
    }

    public void setSubtitle(String subtitle) {
        this.mSubtitle = subtitle;
    }

    public String getRightText() {
        return mRightText;
    }

    public void setRightText(String rightText) {
        this.mRightText = rightText;
    }

    public LinkModel getLinkModel() {
        return mLinkModel;
    }

    public void setLinkModel(LinkModel linkModel) {
        this.mLinkModel = linkModel;
    }

    public int getShowRightArrow() {
        return mShowRightArrow;
    }

    public void setShowRightArrow(int showRightArrow) {
        this.mShowRightArrow = showRightArrow;
    }

    /**
     * True only for the exact value 1. A payload value of 0, 2 or -1 all read as false.
     */
    public boolean isShowRightArrow() {
        return mShowRightArrow == 1;
    }

    public int getShowVerticalLine() {
        return mShowVerticalLine;
    }

    public void setShowVerticalLine(int showVerticalLine) {
        this.mShowVerticalLine = showVerticalLine;
    }

    public float getDividerLineHeight() {
        return mDividerLineHeight;
    }

    public void setDividerLineHeight(float dividerLineHeight) {
        this.mDividerLineHeight = dividerLineHeight;
    }
}
