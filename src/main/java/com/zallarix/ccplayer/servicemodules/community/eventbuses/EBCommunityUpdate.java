/*
 * An event holding a Game and a members flag; only getInstance sets them, and the getters return
 * them as given, including a null Game.
 */
package com.zallarix.ccplayer.servicemodules.community.eventbuses;

import com.zallarix.ccplayer.servicemodules.community.models.Game;

/**
 * A community's info changed (and, when updateMembers, its member list).
 */
public class EBCommunityUpdate {

    private Game mGame;
    private boolean mUpdateMembers;

    public static EBCommunityUpdate getInstance(Game game, boolean updateMembers) {
        EBCommunityUpdate o = new EBCommunityUpdate();
        o.mGame = game;
        o.mUpdateMembers = updateMembers;
        return o;
    }

    public Game getGame() {
        return mGame;
    }

    public boolean isUpdateMembers() {
        return mUpdateMembers;
    }
}
