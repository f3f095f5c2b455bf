/*
 * The circle tab's hot space: a games list that callers change in place and a categories list
 * exposed only as a copy. updateGames replaces both from a newer answer, while addGame and
 * removeGame match games by id.
 */
package com.zallarix.ccplayer.servicemodules.community.mvp.models;

import com.zallarix.ccplayer.base.TabViewPagerHelper;
import com.zallarix.ccplayer.servicemodules.community.models.BaseGame;
import com.zallarix.ccplayer.servicemodules.home.models.YXCategory;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The hot space of the circle tab: its games and the categories (tabs).
 */
public class HotSpace implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Filled from "communities" when the answer has no "games".
     */
    @SerializedName(value = "games", alternate = {"communities"})
    private List<BaseGame> mGames = new ArrayList<BaseGame>();

    @SerializedName("types")
    private List<YXCategory> mCategories = new ArrayList<YXCategory>();

    public List<BaseGame> getGames() {
        // The stored list itself, so a holder sees later updates and additions.
        return mGames;
    }

    public List<TabViewPagerHelper.ICategory> getCategories() {
        List<TabViewPagerHelper.ICategory> categories = new ArrayList<>();
        if (mCategories != null) {
            categories.addAll(mCategories);
        }
        return categories;
    }

    /**
     * Takes the games and categories of a newer answer; a null answer changes nothing.
     */
    public void updateGames(HotSpace hotSpace) {
        if (hotSpace == null) {
            return;
        }
        // The list is cleared and refilled rather than replaced, so a list obtained earlier from
        // getGames sees the new games.
        mGames.clear();
        if (hotSpace.mGames != null) {
            mGames.addAll(hotSpace.mGames);
        }
        // A newer answer without categories keeps the old ones. Unlike the games, the categories
        // list is replaced by a new copy.
        if (hotSpace.mCategories != null) {
            mCategories = new ArrayList<YXCategory>(hotSpace.mCategories);
        }
    }

    /**
     * Adds a game once (games are equal by id).
     */
    public void addGame(BaseGame game) {
        for (BaseGame g : mGames) {
            // Comparing by id means a game with changed details but the same id is not added
            // again.
            if (g.getGId() == game.getGId()) {
                return;
            }
        }
        mGames.add(game);
    }

    public void removeGame(BaseGame game) {
        // Walking backwards keeps the indexes of unvisited entries valid while removing, and
        // removes every entry with that id.
        for (int i = mGames.size() - 1; i >= 0; i--) {
            if (mGames.get(i).getGId() == game.getGId()) {
                mGames.remove(i);
            }
        }
    }

    public boolean isEmpty() {
        // Only the games count; categories alone do not make it non-empty.
        return mGames.isEmpty();
    }
}
