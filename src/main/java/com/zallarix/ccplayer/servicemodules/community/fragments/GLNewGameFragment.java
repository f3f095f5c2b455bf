/*
 * A GameFragment that takes gId from ConfigHelper instead of arguments. getData requests that
 * game's data and then follows the game on the server. The follow call is skipped when
 * CacheManager already holds follow state 1. That state is written only after the server reports
 * success, so a failed follow is tried again on the next getData.
 */
package com.zallarix.ccplayer.servicemodules.community.fragments;

import android.os.Bundle;

import com.zallarix.ccplayer.api.HttpRequests;
import com.zallarix.ccplayer.app.AppContext;
import com.zallarix.ccplayer.servicemodules.community.models.BaseGame;
import com.zallarix.util.ConfigHelper;
import com.zallarix.util.Logger2;
import com.zallarix.util.cache.CacheManager;
import com.lzy.okcallback.SimpleResponse;
import com.lzy.okcallback.SimpleFailureCallback;

import okhttp3.Call;
import okhttp3.Response;

import java.util.ArrayList;
import java.util.List;

/**
 * 新手期游戏
 */
public class GLNewGameFragment extends GameFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Overwrites whatever gId the parent's onCreate set, so every request uses the configured
        // game.
        gId = ConfigHelper.getInstance().getGid();
    }

    @Override
    public void getData() {
        HttpRequests.requestGameData(this, gId, null, 0, 20, AppContext.getInstance().getAccount().getShowPlugin() == 0 ? 2 : 0, 31);
        followCurrentGame();
    }

    //关注本期游戏
    private void followCurrentGame() {
        // 假如有已经关注则不需要再次关注
        if (CacheManager.getFollowState(gId) == 1) {
            return;
        }
        // The follow request carries a one-element list whose game has only its gId set.
        BaseGame game = new BaseGame();
        game.setGId(gId);
        List<BaseGame> list = new ArrayList<>();
        list.add(game);
        HttpRequests.followGames(list, 2, new SimpleFailureCallback<SimpleResponse>() {
            @Override
            public void onFailure(SimpleResponse data, Call call, Response rawResponse) {
                Logger2.log("GLNewGameFragment", "post follow game failed");
            }

            @Override
            public void onSuccess(SimpleResponse response, Call call, Response rawResponse) {
                // Recording the state only on success is what lets later calls skip the request.
                CacheManager.setFollowState(gId, 1);
                Logger2.log("GLNewGameFragment", "post follow game success");
            }
        });
    }
}
