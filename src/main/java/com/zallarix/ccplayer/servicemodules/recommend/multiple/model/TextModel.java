/*
 * Text payload of a text tag plus its display settings: color, font size, line count, red-packet
 * and top flags, and link spans. Fields start with defaults, so JSON that omits a setting keeps
 * the default, e.g. no "lineCount" gives 2.
 */
package com.zallarix.ccplayer.servicemodules.recommend.multiple.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * 文本模型
 */

public class TextModel extends BaseModel {

    private static final long serialVersionUID = -7699344503959517944L;
    @SerializedName("text")
    private String mText = "";
    @SerializedName("textColor")
    private String mTextColor = "#151515";
    @SerializedName("fontSize")
    private int mFontSize = 16;
    @SerializedName("lineCount")
    private int mLines = 2;
    @SerializedName("redPacked")
    private int mRedPacked;//是否包含红包功能
    /**
     * May stay null after parsing. getTextLinkModelList replaces null with an empty list and keeps
     * it.
     */
    @SerializedName("links")
    private List<TextLinkModel> mTextLinkModelList;
    @SerializedName("top")
    private int mTop;//是否置顶

    public String getText() {
        return mText;
    }

    public void setText(String text) {
        mText = text;
    }

    public int getRedPacked() {
        return mRedPacked;
    }

    public void setRedPacked(int redPacked) {
        mRedPacked = redPacked;
    }

    public int getTop() {
        return mTop;
    }

    public int getLines() {
        return mLines;
    }

    public void setLines(int lines) {
        mLines = lines;
    }

    public String getTextColor() {
        return mTextColor;
    }

    public void setTextColor(String textColor) {
        mTextColor = textColor;
    }

    public int getFontSize() {
        return mFontSize;
    }

    /**
     * Returns the stored list itself, so anything a caller adds becomes part of this model.
     */
    public List<TextLinkModel> getTextLinkModelList() {
        if(mTextLinkModelList == null) {
            mTextLinkModelList = new ArrayList<>();
        }
        return mTextLinkModelList;
    }
}
