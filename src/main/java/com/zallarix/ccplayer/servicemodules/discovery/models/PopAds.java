package com.zallarix.ccplayer.servicemodules.discovery.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The ads mixed into strategy lists, with the largest step between two of them.
 */
public class PopAds implements Serializable {

    private static final long serialVersionUID = -4731187050914410358L;

    @SerializedName("interval")
    private int mInterval;
    @SerializedName("ads")
    private List<Ad> mAds;

    public int getInterval() {
        return mInterval;
    }

    /**
     * Never null.
     */
    public List<Ad> getAds() {
        return mAds == null ? new ArrayList<Ad>() : mAds;
    }
}
