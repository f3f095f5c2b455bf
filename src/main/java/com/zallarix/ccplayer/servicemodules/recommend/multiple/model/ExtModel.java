/*
 * Extra link data parsed from JSON: a target url that is empty by default, and a hot flag that
 * isHot reports as true only for 1.
 */
package com.zallarix.ccplayer.servicemodules.recommend.multiple.model;

import com.google.gson.annotations.SerializedName;

public class ExtModel extends BaseModel {
    private static final long serialVersionUID = -7151869663010811906L;

    @SerializedName("url")
    private String mUrl = "";

    @SerializedName("hot") // 0==>正常 1==>热门
    private int mHot = 0;

    public String getUrl() {
        return mUrl;
    }

    public void setUrl(String url) {
        mUrl = url;
    }

    public boolean isHot() {
        return mHot == 1;
    }

}
