package com.zallarix.ccplayer.servicemodules.discovery.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The extend config (/app/extend and the splash pop info): launch tips, the ads of the strategy
 * lists, recommended apps and mini games. Missing lists read as empty.
 */
public class Extend implements Serializable {

    private static final long serialVersionUID = 6310224519742730149L;

    @SerializedName("poptips")
    private List<String> mPoptips;
    @SerializedName("popAds")
    private PopAds mPopAds;
    @SerializedName("apps")
    private List<Apps> mAppses;
    @SerializedName("games")
    private List<Apps> mGames;

    public List<String> getPoptips() {
        return mPoptips == null ? new ArrayList<String>() : mPoptips;
    }

    public PopAds getPopAds() {
        return mPopAds;
    }

    public List<Apps> getAppses() {
        return mAppses == null ? new ArrayList<Apps>() : mAppses;
    }

    public List<Apps> getGames() {
        return mGames == null ? new ArrayList<Apps>() : mGames;
    }
}
