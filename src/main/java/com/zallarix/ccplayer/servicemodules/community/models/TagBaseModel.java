/*
 * A tag with id and name, filled by Gson or through init from an org.json object. Setters let
 * callers build or change a tag locally.
 */
package com.zallarix.ccplayer.servicemodules.community.models;

import com.google.gson.annotations.SerializedName;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.Serializable;

/**
 * A tag: id and name.
 */
public class TagBaseModel implements Serializable {

    private static final long serialVersionUID = 1L;

    @SerializedName("id")
    private int mId;

    @SerializedName("name")
    private String mName;

    public int getId() {
        return mId;
    }

    public void setId(int id) {
        mId = id;
    }

    public String getName() {
        return mName;
    }

    public void setName(String name) {
        mName = name;
    }

    /**
     * Subclasses can call this and read more keys. A missing id gives 0 and a missing name an
     * empty string; the body itself throws nothing.
     */
    protected void init(JSONObject json) throws JSONException {
        mId = json.optInt("id");
        mName = json.optString("name");
    }
}
