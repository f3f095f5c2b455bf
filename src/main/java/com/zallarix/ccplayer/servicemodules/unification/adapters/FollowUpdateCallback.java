/*
 * Receives the result of the follow request started by CommunityListDelegate.onFollowClick. Both
 * outcomes first remove the game's id from the delegate's pending set. On failure, the button goes
 * back to state 2 or 0 according to the unchanged follow status. On success, the game's follow
 * flag is flipped and the button is relabelled.
 */
package com.zallarix.ccplayer.servicemodules.unification.adapters;

import com.zallarix.ccplayer.servicemodules.community.models.Game;
import com.zallarix.ccplayer.servicemodules.community.mvp.IFollowGame;
import com.zallarix.ccplayer.servicemodules.fans.widgets.StateTextView;
import com.lzy.okcallback.SimpleResponse;

import okhttp3.Response;
import okhttp3.Call;

class FollowUpdateCallback implements IFollowGame.IUpdateFollowGames {
    final CommunityListDelegate owner;
    final Game game;
    final StateTextView view;

    FollowUpdateCallback(CommunityListDelegate owner, Game game, StateTextView view) {
        this.owner = owner;
        this.game = game;
        this.view = view;
    }

    @Override
    public void onUpdateFollowGameFail(SimpleResponse response, Call call, Response responseBody) {
        owner.pendingFollowIds.remove(game.getGId());
        view.setState(game.isFollowed() ? 2
                : 0);
    }

    @Override
    public void onUpdateFollowGameSuccess(SimpleResponse response, Call call, Response responseBody) {
        owner.pendingFollowIds.remove(game.getGId());
        // The flag is changed before getFollowedDesc is read, so the label is fetched after the
        // update.
        if (game.isFollowed()) {
            game.setHasFollow(0);
            view.setTextAndState(game.getFollowedDesc(),
                    true);
        } else {
            game.setHasFollow(1);
            view.setTextAndState(game.getFollowedDesc(),
                    false);
        }
    }
}
