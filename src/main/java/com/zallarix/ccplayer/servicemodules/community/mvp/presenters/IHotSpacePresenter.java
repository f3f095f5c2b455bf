package com.zallarix.ccplayer.servicemodules.community.mvp.presenters;

import com.zallarix.ccplayer.servicemodules.community.models.BaseGame;
import com.zallarix.ccplayer.servicemodules.community.models.Game;
import com.zallarix.ccplayer.servicemodules.community.mvp.IBasePresenter;

/**
 * Presenter of a list of communities (hot space, a directory category, the user's own list).
 * loadType: 0 first load, 1 refresh, 2 next page.
 */
public interface IHotSpacePresenter extends IBasePresenter {

    void getHotSpace(Object tag, int loadType);

    /** Loads only when nothing is shown and no request runs. */
    void getHotSpaceIfEmpty(Object tag);

    /** A game was followed or left somewhere; the list follows. */
    void handleFollow(BaseGame game);

    /** Whether the list is the user's own communities. */
    boolean isMine();

    /** A community's info changed. */
    void updateGame(Game game);
}
