/*
 * Keeps one in-memory CommunityGameLists of the user's followed games, shared by every method
 * here. getFollowGames merges cache or server data into it. clearRedPoints and updateNewestId edit
 * it in place, and updateFollowGames writes it back to the response cache through a task.
 * followGame sends a follow request for a single game and passes the result to the caller's
 * callback without touching the shared lists.
 */
package com.zallarix.ccplayer.servicemodules.community.mvp.models;

import com.zallarix.ccplayer.api.ApiRequests;
import com.zallarix.ccplayer.api.ApiUrls;
import com.zallarix.ccplayer.app.AppContext;
import com.zallarix.ccplayer.servicemodules.community.models.BaseGame;
import com.zallarix.ccplayer.servicemodules.community.models.CommunityGameLists;
import com.zallarix.ccplayer.servicemodules.community.mvp.IFollowGame;
import com.zallarix.ccplayer.settings.AppSettings;
import com.zallarix.util.cache.AppCacheStore;
import com.lzy.okcallback.LzyResponse;
import com.lzy.okcallback.SimpleResponse;
import com.lzy.okcallback.ModelCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Response;
import okhttp3.Call;

public class FollowGameModelImpl implements IFollowGame.IFollowGameModel {

    /**
     * The reference is never reassigned, so the object handed to IGetFollowGames.onSuccess is the
     * same one later edited by clearRedPoints, updateNewestId and update.
     */
    CommunityGameLists mCommunityGameLists = new CommunityGameLists();

    @Override
    public void followGame(Object target, final BaseGame game,
                           final IFollowGame.IUpdateFollowGames callback) {

        // Flag 3 is sent when getHasFollow() returns 1, and 2 for any other value; the game is
        // wrapped in a one-element list because the request takes a list.
        int flag = game.getHasFollow() == 1 ? 3 : 2;
        List<BaseGame> list = new ArrayList<>();
        list.add(game);
        ApiRequests.followGamesForUser(target, list, flag, new ModelCallback<SimpleResponse>() {

            @Override
            public void onSuccess(SimpleResponse s, Call call, Response response) {
                callback.onUpdateFollowGameSuccess(s, call, response);
            }

            @Override
            public void onFailure(SimpleResponse s, Call call, Response response, Exception e) {
                callback.onUpdateFollowGameFail(s, call, response);
            }
        });
    }

    @Override
    public void updateFollowGames(boolean needRefresh, final BaseGame game) {

        // Clearing comes first, so the cache snapshot written by the task below already has this
        // game's red points cleared.
        clearRedPoints(game.getGId());
        // The upload's result is ignored (see followGames), so a failed sync leaves local state
        // unchanged and is not reported.
        if (needRefresh) followGames();

        // The task reads mCommunityGameLists when it runs, not a copy taken now, so edits made
        // before it executes end up in the cache.
        AppContext.getInstance().executeTask(new Runnable() {
            @Override
            public void run() {
                // Wrapping in LzyResponse matches the LzyResponse<CommunityGameLists> type that
                // getFollowGames receives from its callbacks.
                LzyResponse<CommunityGameLists> response = new LzyResponse<>();
                response.setData(mCommunityGameLists);
                ApiRequests.replaceCache(response, getCacheKey());  //保存到数据缓存
                AppCacheStore.saveSelectedGame(game);
            }
        });
    }

    private void followGames() {

        // Both callbacks are empty, so neither success nor failure changes local data or reaches
        // any caller.
        ApiRequests.followGames(mCommunityGameLists.getFollows(), 1, new ModelCallback<SimpleResponse>() {
            @Override
            public void onSuccess(SimpleResponse s, Call call, Response response) {
            }

            @Override
            public void onFailure(SimpleResponse s, Call call, Response response, Exception e) {
            }
        });
    }

    @Override
    public void clearRedPoints(int gId) {

        mCommunityGameLists.clearRedPoints(gId);
    }

    @Override
    public void updateNewestId(long newestId) {

        mCommunityGameLists.setNewestId(newestId);
    }

    @Override
    public void getFollowGames(Object target, int loadType, final boolean isNeedRefreshGame, final IFollowGame.IGetFollowGames callback) {

        // Sends the stored newest id. Cache and server hits both merge into the shared lists and
        // pass the same object on. isNeedRefreshGame is echoed back unchanged, and callback may be
        // null.
        ApiRequests.requestCommunityGameListsFlagged(target, mCommunityGameLists.getNewestId(), isNeedRefreshGame, new ModelCallback<LzyResponse<CommunityGameLists>>() {
            @Override
            public void onSuccess(LzyResponse<CommunityGameLists> s, Call call, Response response) {

                // Only a server hit saves the newest id to AppSettings; cache hits leave the saved
                // value untouched.
                AppSettings.setGameNewestId(s.getData().getNewestId());
                mCommunityGameLists.update(s.getData());

                if (callback != null) {
                    callback.onSuccess(mCommunityGameLists, isNeedRefreshGame);
                }
            }

            @Override
            public void onCacheSuccess(LzyResponse<CommunityGameLists> s, Call call) {
                super.onCacheSuccess(s, call);
                mCommunityGameLists.update(s.getData());
                if (callback != null) {
                    callback.onSuccess(mCommunityGameLists, isNeedRefreshGame);
                }
            }

            @Override
            public void onFailure(LzyResponse<CommunityGameLists> s, Call call, Response response, Exception e) {
                if (callback != null) {
                    // s can be null here, in which case onFail gets null data instead of the call
                    // throwing.
                    callback.onFail(s == null ? null : s.getData(), isNeedRefreshGame);
                }
            }
        });
    }

    /**
     * Per-account key: a follow-games URL U and uid 42 give "U?uid=42", so accounts never share a
     * cache entry.
     */
    final String getCacheKey() {
        return ApiUrls.getFollowGamesUrl() + "?uid=" + AppContext.getInstance().getAccountUid();
    }
}
