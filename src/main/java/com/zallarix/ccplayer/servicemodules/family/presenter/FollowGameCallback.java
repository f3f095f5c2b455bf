/*
 * Completes a follow-game request for ChannelDetailPresenter. On failure it sets the view's
 * loading state from the game's unchanged follow flag. On success it flips that flag and shows the
 * new state with its description. It then posts an EBFollowGame event so that other subscribers on
 * the default EventBus can react.
 */
package com.zallarix.ccplayer.servicemodules.family.presenter;

import com.zallarix.ccplayer.servicemodules.community.eventbuses.EBFollowGame;
import com.zallarix.ccplayer.servicemodules.community.models.Game;
import com.zallarix.ccplayer.servicemodules.community.mvp.IFollowGame;
import com.lzy.okcallback.SimpleResponse;

import org.greenrobot.eventbus.EventBus;

import okhttp3.Response;
import okhttp3.Call;

class FollowGameCallback implements IFollowGame.IUpdateFollowGames {
    final ChannelDetailPresenter presenter;
    /**
     * The same Game instance the presenter passed in, so the flag set here is visible through that
     * object.
     */
    final Game game;

    FollowGameCallback(ChannelDetailPresenter presenter, Game game) {
        this.presenter = presenter;
        this.game = game;
    }

    @Override
    public void onUpdateFollowGameFail(SimpleResponse response, Call call, Response response2) {
        // The flag was not changed, so the view is given the state from before the request.
        presenter.view.setLoading(game.isFollowed());
    }

    @Override
    public void onUpdateFollowGameSuccess(SimpleResponse response, Call call, Response response2) {
        // toggle the local follow state
        game.setHasFollow(game.isFollowed() ? 0 : 1);
        presenter.view.showResult(game.isFollowed(), game.getFollowedDesc());
        // Posted after the view update and carries the game with its new flag.
        EventBus.getDefault().post(EBFollowGame.getInstance(game));
    }
}
