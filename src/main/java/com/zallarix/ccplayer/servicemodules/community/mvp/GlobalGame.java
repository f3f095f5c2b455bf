/*
 * Keeps process-wide state for the currently selected community and for the community the user
 * last posted to, and stores both through AppCacheStore. A single lazily created instance holds
 * the in-memory copies. getSelectedGame reloads the selection from the cache when running outside
 * the main process, and it substitutes a fixed personal-page entry whenever the game id is 0. The
 * setters write to both the field and the cache, while isSelectedNotUpdate changes only the
 * in-memory field.
 */
package com.zallarix.ccplayer.servicemodules.community.mvp;

import com.zallarix.ccplayer.app.AppContext;
import com.zallarix.ccplayer.servicemodules.community.models.BaseGame;
import com.zallarix.ccplayer.servicemodules.community.models.Game;
import com.zallarix.util.cache.AppCacheStore;

public class GlobalGame {

    private static GlobalGame sGame;

    private BaseGame mSelectedGame = new BaseGame();// 当前选中的社区

    private BaseGame mLastPostGame;

    private GlobalGame() {
    }

    /**
     * Creates the instance on first call and returns that same instance afterwards.
     */
    public static GlobalGame getInstance() {
        if (sGame == null) {
            sGame = new GlobalGame();
        }
        return sGame;
    }

    /**
     * 获取当前选中社区的id
     *
     * @return 当前社区id
     */
    public int getCurrentSelectedGId() {
        int gId;
        // Goes through getSelectedGame, so a missing or zero-id selection comes back as the
        // personal-page id 5403079 rather than 0.
        mSelectedGame = getSelectedGame();
        if (mSelectedGame == null) {
            gId = 0;
        } else {
            gId = mSelectedGame.getGId();
        }
        return gId;
    }

    /**
     * 返回当前选中的社区
     */
    public BaseGame getSelectedGame() {
        // A static instance exists per process, so a secondary process never sees setSelectedGame
        // calls made in the main process and must re-read the cached value on every call.
        if (!AppContext.getInstance().isAppMainProcess()) {
            mSelectedGame = AppCacheStore.getSelectedGame();
        }
        if (mSelectedGame == null) {
            mSelectedGame = new BaseGame();
        }
        // An id of 0 means nothing is selected, so the personal-page defaults are written into the
        // object itself, which may be the one just loaded from the cache.
        if (mSelectedGame.getGId() == 0) {
            mSelectedGame.setGId(5403079);
            mSelectedGame.setGName("个人主页");
        }
        return mSelectedGame;
    }

    /**
     * Returns a new Game each call with the same id and name as the default selection, and leaves
     * mSelectedGame untouched.
     */
    public BaseGame createPersonalPage(){
        BaseGame game = new Game();
        game.setGId(5403079);
        game.setGName("个人主页");
        return game;
    }

    /**
     * 设置当前选中的社区
     */
    public void setSelectedGame(BaseGame game) {
        mSelectedGame = game;
        // Persists the choice so that later reads in another process, or after the field is
        // rebuilt, see the same selection.
        AppCacheStore.saveSelectedGame(mSelectedGame);
    }

    /**
     * 当前选中的社区是否发生变化，如果有变化，则主动更新当前选中的社区
     *
     * @return 变化情况
     */
    public boolean isSelectedNotUpdate(BaseGame game) {
        // Only ids are compared: if the selected id is 10 and the passed game has id 12, this
        // returns true and adopts the new game in memory without saving it to the cache, unlike
        // setSelectedGame.
        boolean selectedNotUpdate = game.getGId() != this.mSelectedGame.getGId();
        if (selectedNotUpdate) {
            this.mSelectedGame = game;
        }
        return selectedNotUpdate;
    }

    public boolean isDiff(int gId) {
        return getCurrentSelectedGId() != gId;
    }

    public BaseGame getLastPostGame() {
        // The lookup order is the in-memory field, then the cache, then the current selection.
        // Once set, the field is not re-read from the cache.
        if (mLastPostGame == null) {
            mLastPostGame = AppCacheStore.getLastPostGame();
            if (mLastPostGame == null) {
                mLastPostGame = getSelectedGame();
            }
        }
        return mLastPostGame;
    }

    public void setLastPostGame(BaseGame game) {
        mLastPostGame = game;
        AppCacheStore.saveLastPostGame(mLastPostGame);
    }

}
