/*
 * Tests ManagerPresenterImpl by wiring it to dynamic-proxy fakes of its two views and two models.
 * All four fakes log into one shared list, so a single string shows which calls the presenter made
 * and in what order across its collaborators. The first test runs a sequence of refresh, close and
 * fetch calls and compares the whole log. The second swaps in a hand-written follow model that
 * keeps the listener, then calls it back to check that both success and failure reach the
 * followed-games view.
 */
package com.zallarix.ccplayer.servicemodules.community.mvp.presenters;

import static org.junit.Assert.assertEquals;

import com.zallarix.ccplayer.servicemodules.community.models.BaseGame;
import com.zallarix.ccplayer.servicemodules.community.models.CommunityGameLists;
import com.zallarix.ccplayer.servicemodules.community.models.Game;
import com.zallarix.ccplayer.servicemodules.community.mvp.ICommunity;
import com.zallarix.ccplayer.servicemodules.community.mvp.IFollowGame;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

/**
 * The circle home loads the chosen community and keeps the followed-games picker in step.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ManagerPresenterImplTest {

    /** Records every call made on an interface as "method arg1 arg2". */
    @SuppressWarnings("unchecked")
    static <T> T recorder(Class<T> type, final List<String> calls) {
        // The handler logs each call, then returns 0, false or 0L for int, boolean and long return
        // types, because a null returned for a primitive would throw on unboxing. Every other
        // return type gets null.
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> {
            StringBuilder call = new StringBuilder(method.getName());
            if (args != null) {
                for (Object arg : args) {
                    // Games are logged as "g" plus their id and follow-games listeners as "cb", so
                    // the expected log does not depend on object identity. Other arguments go
                    // through String.valueOf, so a null prints as "null".
                    call.append(' ').append(arg instanceof BaseGame ? "g" + ((BaseGame) arg).getGId()
                            : arg instanceof IFollowGame.IGetFollowGames ? "cb" : String.valueOf(arg));
                }
            }
            calls.add(call.toString());
            Class<?> r = method.getReturnType();
            return r == int.class ? 0 : r == boolean.class ? false : r == long.class ? 0L : null;
        });
    }

    @Test
    public void refreshLoadsTheCommunityAndClosingSavesTheChoice() {
        List<String> calls = new ArrayList<>();
        // All four fakes share calls, which is what lets one assertion check the ordering between
        // views and models.
        IFollowGame.IFollowGameView<CommunityGameLists, IManagerPresenter> followView = recorder(IFollowGame.IFollowGameView.class, calls);
        ICommunity.ICommunityView<com.zallarix.ccplayer.servicemodules.community.models.Community, IManagerPresenter> communityView = recorder(ICommunity.ICommunityView.class, calls);
        IFollowGame.IFollowGameModel followModel = recorder(IFollowGame.IFollowGameModel.class, calls);
        ICommunity.ICommunityModel communityModel = recorder(ICommunity.ICommunityModel.class, calls);
        ManagerPresenterImpl presenter = new ManagerPresenterImpl(followView, communityView, followModel, communityModel);

        BaseGame game = new BaseGame(12, "g", "");
        // With a game, the view is prepared first and the community fetched next. The "null" in
        // "getCommunity null ..." is the tag that the recorded getOkGoTag returned.
        presenter.scrollToTopAndRefresh(game, 1, true, false);
        // refresh logs "clearRedPoints 12" for game id 12 before its own tag lookup and fetch.
        presenter.refresh(game, 12, 0, false, true);
        // With a null game, this call adds nothing to the log.
        presenter.scrollToTopAndRefresh(null, 1, true, false);
        // onClose(true, game) closes the picker and then updates the followed games;
        // onClose(false, null) only closes it.
        presenter.onClose(true, game);
        presenter.onClose(false, null);
        presenter.getFollowGames("tag", 1, true);

        assertEquals("[prepareRefresh g12 true false, getOkGoTag, getCommunity null 12 1 1,"
                + " clearRedPoints 12, getOkGoTag, getCommunity null 12 0 0,"
                + " doCloseGamesView g12, updateFollowGames true g12, doCloseGamesView null,"
                + " getFollowGames tag 1 true cb]", calls.toString());
        // The expected log leaves the presenter's current game null by the end of this sequence.
        assertEquals(null, presenter.getGame());
    }

    @Test
    public void followAnswersReachThePicker() {
        List<String> calls = new ArrayList<>();
        // A one-element array lets the anonymous model pass the listener out of its method.
        final IFollowGame.IGetFollowGames[] answer = new IFollowGame.IGetFollowGames[1];
        IFollowGame.IFollowGameModel followModel = new IFollowGame.IFollowGameModel() {
            public void getFollowGames(Object okTag, int type, boolean isFromCache, IFollowGame.IGetFollowGames listener) { answer[0] = listener; }
            public void updateFollowGames(boolean isCacheEmpty, BaseGame game) { }
            public void followGame(Object okTag, BaseGame game, IFollowGame.IUpdateFollowGames listener) { }
            public void updateNewestId(long newestId) { }
            public void clearRedPoints(int gId) { }
        };
        IFollowGame.IFollowGameView<CommunityGameLists, IManagerPresenter> followView = recorder(IFollowGame.IFollowGameView.class, calls);
        ManagerPresenterImpl presenter = new ManagerPresenterImpl(followView,
                recorder(ICommunity.ICommunityView.class, new ArrayList<String>()), followModel,
                recorder(ICommunity.ICommunityModel.class, new ArrayList<String>()));
        // Only the listener is captured here; the results are fired by hand below, success first,
        // then failure.
        presenter.getFollowGames("tag", 0, false);
        CommunityGameLists lists = new CommunityGameLists();
        answer[0].onSuccess(lists, true);
        answer[0].onFail(null, false);
        // Only the follow view is recorded in calls, so its two entries are the two callbacks. The
        // fail entry's arguments are not fixed, so only the method name is checked.
        assertEquals(2, calls.size());
        assertEquals("onGetDataSuccess " + lists + " true", calls.get(0));
        assertEquals(true, calls.get(1).startsWith("onGetDataFail "));
    }
}
