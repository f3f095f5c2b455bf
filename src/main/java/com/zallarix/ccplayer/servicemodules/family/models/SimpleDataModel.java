package com.zallarix.ccplayer.servicemodules.family.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A reply whose data holds only the id of what was created (for example an obtained bonus).
 */
public class SimpleDataModel implements Serializable {

    private static final long serialVersionUID = 6419920786734581142L;

    @SerializedName(value = "id")
    private int mId;

    public int getId() {
        return mId;
    }
}
