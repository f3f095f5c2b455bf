package com.zallarix.ccplayer.servicemodules.community.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Answer of a request that creates something: its id.
 */
public class IDModel implements Serializable {

    private static final long serialVersionUID = 1L;

    @SerializedName("id")
    private int mId;

    public int getId() {
        return mId;
    }
}
