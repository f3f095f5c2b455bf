package com.zallarix.ccplayer.servicemodules.redenvelopes.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Answer of sending red envelopes: the id of the envelope batch.
 */
public class RedEnvelopes implements Serializable {

    private static final long serialVersionUID = 1L;

    @SerializedName("id")
    private int mId;

    public int getId() {
        return mId;
    }
}
