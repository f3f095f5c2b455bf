/*
 * Link span inside a text: begin and end values, a target url and a color, all mapped from JSON by
 * Gson.
 */
package com.zallarix.ccplayer.servicemodules.recommend.multiple.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 文本链接模型
 */

public class TextLinkModel implements Serializable {

    private static final long serialVersionUID = 5929440190785128314L;
    @SerializedName("begin")
    private int mBegin;
    @SerializedName("end")
    private int mEnd;
    @SerializedName("url")
    private String mUrl;
    @SerializedName("color")
    private String mColor = "#2E92F5";

    public int getBegin() {
        return mBegin;
    }

    public void setBegin(int begin) {
        mBegin = begin;
    }

    public int getEnd() {
        return mEnd;
    }

    public void setEnd(int end) {
        mEnd = end;
    }

    public String getUrl() {
        return mUrl;
    }

    public void setUrl(String url) {
        mUrl = url;
    }

    public String getColor() {
        return mColor;
    }

    public void setColor(String color) {
        mColor = color;
    }
}
