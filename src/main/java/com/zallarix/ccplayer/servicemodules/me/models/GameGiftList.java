/*
 * Gson page wrapper whose packs are read from the reply's "list" field.
 */
package com.zallarix.ccplayer.servicemodules.me.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One page of gift packs.
 */
public class GameGiftList implements Serializable {

    @SerializedName("list")
    private ArrayList<GameGift> gameGifts;

    /**
     * Replaces a missing list with an empty one and keeps it, so callers can loop over it or add
     * to it without a null check.
     */
    public ArrayList<GameGift> getGameGifts() {
        if (gameGifts == null) {
            gameGifts = new ArrayList<>();
        }
        return gameGifts;
    }

    public void setGameGifts(ArrayList<GameGift> gameGifts) {
        this.gameGifts = gameGifts;
    }
}
