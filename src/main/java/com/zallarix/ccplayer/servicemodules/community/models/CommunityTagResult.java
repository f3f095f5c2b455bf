package com.zallarix.ccplayer.servicemodules.community.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Tags of a community that match a keyword or a post text.
 */
public class CommunityTagResult implements Serializable {

    private static final long serialVersionUID = 1L;

    @SerializedName(value = "tags", alternate = {"tagNames"})
    private List<String> mTagNameList = new ArrayList<String>();

    public List<String> getTagNameList() {
        return mTagNameList == null ? new ArrayList<String>() : mTagNameList;
    }
}
