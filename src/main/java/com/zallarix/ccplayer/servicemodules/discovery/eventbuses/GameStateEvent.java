package com.zallarix.ccplayer.servicemodules.discovery.eventbuses;

import com.zallarix.ccplayer.servicemodules.community.models.CommunityGameLists;

/**
 * News about the followed games and the cos-play sets. Type 0 is new cos-play (the "yellow"
 * item), 1 new comics, 2 a change of the followed games whose newest id the game tab reloads.
 * The state is read under several names by its subscribers; they all return the same one.
 */
public class GameStateEvent {

    /**
     * The followed game lists and the newest cos-play set, if any.
     */
    public static class GameState {
        private CommunityGameLists mGame;
        private Object mCosPlay;

        public GameState(CommunityGameLists game, Object cosPlay) {
            this.mGame = game;
            this.mCosPlay = cosPlay;
        }

        public CommunityGameLists getGame() {
            return mGame;
        }

        public Object getCosPlay() {
            return mCosPlay;
        }
    }

    private final int mType;
    private final GameState mState;

    public GameStateEvent(int type, GameState state) {
        this.mType = type;
        this.mState = state;
    }

    public int getType() {
        return mType;
    }

    public int getState() {
        return mType;
    }

    public GameState getGameState() {
        return mState;
    }

    public GameState getData() {
        return mState;
    }

    public GameState getGame() {
        return mState;
    }

    public GameState getSession() {
        return mState;
    }
}
