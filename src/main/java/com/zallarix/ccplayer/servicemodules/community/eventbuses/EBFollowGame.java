package com.zallarix.ccplayer.servicemodules.community.eventbuses;

import com.zallarix.ccplayer.servicemodules.community.models.BaseGame;

/**
 * The follow state of a game changed (the game holds the new state).
 */
public class EBFollowGame {

    private BaseGame mBaseGame;

    public static EBFollowGame getInstance(BaseGame game) {
        EBFollowGame o = new EBFollowGame();
        o.mBaseGame = game;
        return o;
    }

    public BaseGame getBaseGame() {
        return mBaseGame;
    }
}
