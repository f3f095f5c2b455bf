/*
 * Holds one post-bar module. It is filled either by Gson through the serialized names or by
 * getModules from an org.json array, and both paths read the same two keys, id and name.
 */
package com.zallarix.ccplayer.servicemodules.community.models;

import com.google.gson.annotations.SerializedName;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A module (section) of a post bar: id and name.
 */
public class Modules implements Serializable {

    private static final long serialVersionUID = 1L;

    @SerializedName("id")
    private int mId;

    @SerializedName("name")
    private String mName;

    public int getId() {
        return mId;
    }

    public String getName() {
        return mName;
    }

    /**
     * Null input gives null; elements that are not objects are skipped.
     */
    public static ArrayList<Modules> getModules(JSONArray array) {
        if (array == null) {
            return null;
        }
        ArrayList<Modules> modules = new ArrayList<Modules>();
        for (int i = 0; i < array.length(); i++) {
            JSONObject object = array.optJSONObject(i);
            if (object != null) {
                Modules module = new Modules();
                // A missing key gives id 0 and, through optString, an empty name. Gson would
                // instead leave mName null when the key is absent.
                module.mId = object.optInt("id");
                module.mName = object.optString("name");
                modules.add(module);
            }
        }
        return modules;
    }
}
