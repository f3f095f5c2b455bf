/*
 * Checks how the community directory presenter applies follow changes passed to handleFollow. The
 * Bundle's "id" picks the list. With id 1, isMine is true: a follow adds the game to the model's
 * local data once, an unfollow removes it, and every call redraws the view. With id 3, the list
 * keeps its items and only the follow flag of a game already listed changes.
 */
package com.zallarix.ccplayer.servicemodules.community.mvp.presenters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Bundle;

import com.zallarix.ccplayer.servicemodules.community.models.BaseGame;
import com.zallarix.ccplayer.servicemodules.community.models.Game;
import com.zallarix.ccplayer.servicemodules.community.mvp.models.CommunityListModel;
import com.zallarix.ccplayer.servicemodules.community.mvp.views.ICommunityListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;

/**
 * A community followed or left elsewhere shows up in the directory lists.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class CommunityListPresenterImplTest {

    /**
     * A fake view that only counts successful data deliveries. getContext returns null.
     */
    static class ListView implements ICommunityListView<ArrayList<Game>> {
        int shown;

        public void onGetDataSuccess(ArrayList<Game> data, boolean isRefresh) { shown++; }
        public void onGetDataFail(String code, ArrayList<Game> data, boolean isRefresh, Exception e) { }
        public Context getContext() { return null; }
    }

    /**
     * Builds the arguments from which the presenter reads its list id, under the key "id".
     */
    static Bundle id(int id) {
        Bundle args = new Bundle();
        args.putInt("id", id);
        return args;
    }

    /**
     * follow 1 marks a followed game and 0 an unfollowed one.
     */
    static BaseGame game(int gId, int follow) {
        BaseGame game = new BaseGame(gId, "g" + gId, "");
        game.setHasFollow(follow);
        return game;
    }

    @Test
    public void myListGainsAndLosesFollowedCommunities() {
        CommunityListModel model = new CommunityListModel();
        ListView view = new ListView();
        CommunityListPresenterImpl presenter = new CommunityListPresenterImpl(view, model, id(1));
        assertTrue(presenter.isMine());
        // The same game is followed twice, and the size check below shows the duplicate is not
        // added.
        presenter.handleFollow(game(7, 1));
        presenter.handleFollow(game(7, 1));
        assertEquals(1, model.getLocalData().size());
        presenter.handleFollow(game(7, 0));
        assertTrue(model.getLocalData().isEmpty());
        // Three calls give three redraws, and the duplicate follow counts as one of them.
        assertEquals(3, view.shown);
    }

    @Test
    public void otherListsOnlyShowTheNewState() {
        CommunityListModel model = new CommunityListModel();
        Game listed = new Game(game(7, 0));
        model.getLocalData().add(listed);
        CommunityListPresenterImpl presenter = new CommunityListPresenterImpl(new ListView(), model, id(3));
        assertFalse(presenter.isMine());
        presenter.handleFollow(game(7, 1));
        // Game 8 is not in the list and is not added, because this list is not the user's own.
        presenter.handleFollow(game(8, 1));
        assertEquals(1, model.getLocalData().size());
        assertTrue(listed.isFollowed());
    }
}
