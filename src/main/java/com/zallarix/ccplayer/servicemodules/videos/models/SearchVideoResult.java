/*
 * Holds the videos a search found, parsed from the reply's videoList field, and never hands out a
 * null list.
 */
package com.zallarix.ccplayer.servicemodules.videos.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The videos a search found.
 */
public class SearchVideoResult implements Serializable {

    private static final long serialVersionUID = 1L;

    @SerializedName("videoList")
    private ArrayList<SearchVideo> mSearchVideoList = new ArrayList<>();

    public List<SearchVideo> getSearchVideoList() {
        // Gson sets the field to null when the reply gives videoList as null, so the first read
        // puts an empty list in its place.
        if (mSearchVideoList == null) {
            mSearchVideoList = new ArrayList<>();
        }
        return mSearchVideoList;
    }
}
