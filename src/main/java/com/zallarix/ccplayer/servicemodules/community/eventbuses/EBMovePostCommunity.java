/*
 * Carries the moved post's id and the target BaseGame; both are set only in getInstance and
 * returned unchanged by the getters.
 */
package com.zallarix.ccplayer.servicemodules.community.eventbuses;

import com.zallarix.ccplayer.servicemodules.community.models.BaseGame;

/**
 * Post tid was moved to the community game.
 */
public class EBMovePostCommunity {

    private int mTid;
    private BaseGame mGame;

    public static EBMovePostCommunity getInstance(int tid, BaseGame game) {
        EBMovePostCommunity o = new EBMovePostCommunity();
        o.mTid = tid;
        o.mGame = game;
        return o;
    }

    public int getTid() {
        return mTid;
    }

    public BaseGame getGame() {
        return mGame;
    }
}
