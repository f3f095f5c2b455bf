/*
 * Candy state for one item: its count and whether it is the current user's, parsed from either key
 * spelling.
 */
package com.zallarix.ccplayer.servicemodules.recommend.multiple.model;

import com.google.gson.annotations.SerializedName;

public class CandyResult extends BaseUnifyResult {
    private static final long serialVersionUID = 9105383194047953349L;

    @SerializedName(value = "isMyCandy", alternate = "isMycandy")
    private int mIsMyCandy;

    @SerializedName("candyCount")
    private int mCandyNum;

    public int getCandyNum() {
        return mCandyNum;
    }

    public boolean isMyCandy() {
        // Only 1 counts as true, so 0 or any other value gives false.
        return mIsMyCandy == 1;
    }

    public int getIsMyCandy() {
        return mIsMyCandy;
    }
}
