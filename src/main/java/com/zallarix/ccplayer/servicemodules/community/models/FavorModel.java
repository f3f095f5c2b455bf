/*
 * Holds counts Gson reads for a target item, accepting either the candy or favor key names through
 * alternates, and exposes them read-only through IFavor; isMy returns the raw int flag, not a
 * boolean.
 */
package com.zallarix.ccplayer.servicemodules.community.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class FavorModel implements IFavor, Serializable {

    private static final long serialVersionUID = 1877305848360019625L;

    @SerializedName(value = "rid",alternate = {"tid","id"})
    private int mTargetId;

    @SerializedName(value = "candyCount",alternate = {"favorCount"})
    private int mCount;

    @SerializedName(value = "ismycandy",alternate = {"ismyfavor"})
    private int mIsMy;

    @Override
    public int getTargetId() {
        return mTargetId;
    }

    @Override
    public int getCount() {
        return mCount;
    }

    @Override
    public int isMy() {
        return mIsMy;
    }
}
