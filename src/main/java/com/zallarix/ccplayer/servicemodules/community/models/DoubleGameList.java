package com.zallarix.ccplayer.servicemodules.community.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The two game lists of a user's profile: the games the user manages and the games followed.
 */
public class DoubleGameList implements Serializable {

    private static final long serialVersionUID = 1L;

    @SerializedName("manages")
    private List<BaseGame> mManages = new ArrayList<BaseGame>();

    @SerializedName("follows")
    private List<BaseGame> mFollows = new ArrayList<BaseGame>();

    public List<BaseGame> getManages() {
        return mManages == null ? new ArrayList<BaseGame>() : mManages;
    }

    public List<BaseGame> getFollows() {
        return mFollows == null ? new ArrayList<BaseGame>() : mFollows;
    }
}
