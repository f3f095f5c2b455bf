package com.zallarix.ccplayer.servicemodules.photowall.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The pictures of one cos-play photo set, passed to the viewer as an intent extra.
 */
public class PhotoList implements Serializable {

    private static final long serialVersionUID = 1L;

    @SerializedName("data")
    private ArrayList<YellowPhoto> mData = new ArrayList<>();

    public ArrayList<YellowPhoto> getData() {
        return mData;
    }
}
