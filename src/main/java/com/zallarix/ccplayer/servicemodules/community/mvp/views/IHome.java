package com.zallarix.ccplayer.servicemodules.community.mvp.views;

import com.zallarix.ccplayer.servicemodules.community.models.BaseGame;

/**
 * The host of a games picker (home, circle tabs, community selection): it shows the selected
 * game in its tab bar and turns the picker's arrow.
 */
public interface IHome {

    void updateGameTabBar(BaseGame game, boolean flag);

    void changeArrowView(boolean isUp);

    BaseGame getGame();
}
