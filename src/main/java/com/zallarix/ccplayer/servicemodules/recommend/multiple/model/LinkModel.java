/*
 * Gson model for a link block: a list of nested TagModels, a target url, and a flag telling
 * whether the user may interact with it.
 */
package com.zallarix.ccplayer.servicemodules.recommend.multiple.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class LinkModel extends BaseModel {
    private static final long serialVersionUID = 8940193624987995471L;

    @SerializedName("tags")
    private List<TagModel> mTagModelList = new ArrayList<>();

    @SerializedName("url")
    private String mUrl;

    @SerializedName("userInteractionEnabled") // 1== 可以交互  0 ==> 不可以交互
    private int mUserInteractionEnabled = 0;

    public String getUrl() {
        return mUrl;
    }

    public void setUrl(String url) {
        mUrl = url;
    }

    public List<TagModel> getTagModelList() {
        return mTagModelList;
    }

    public void setTagModelList(List<TagModel> tagModelList) {
        mTagModelList = tagModelList;
    }

    public boolean isUserInteractionEnabled() {
        // Interaction stays off unless the server sends 1.
        return mUserInteractionEnabled == 1;
    }
}
