/*
 * Reads the suggested keyword list from a server reply, under either the "list" or the "keywords"
 * key.
 */
package com.zallarix.ccplayer.servicemodules.search.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The hot search keywords the server suggests.
 */
public class HotSearchKeywordsModel implements Serializable {

    private static final long serialVersionUID = -6202330106337906553L;

    @SerializedName(value = "list", alternate = {"keywords"})
    private List<String> mList;

    /**
     * Never null.
     */
    public List<String> getList() {
        // When the reply had no list, each call returns a new empty list, so anything added to it
        // is lost.
        return mList == null ? new ArrayList<String>() : mList;
    }
}
