package com.zallarix.ccplayer.servicemodules.community.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One page of the communities the user can post to, with the key of the next page.
 */
public class CommunityList implements Serializable {

    private static final long serialVersionUID = 1L;

    @SerializedName("orderKey")
    private String mOrderKey;

    @SerializedName(value = "games", alternate = {"list"})
    private List<BaseGame> mGames = new ArrayList<BaseGame>();

    public String getOrderKey() {
        return mOrderKey;
    }

    public List<BaseGame> getGames() {
        return mGames == null ? new ArrayList<BaseGame>() : mGames;
    }
}
