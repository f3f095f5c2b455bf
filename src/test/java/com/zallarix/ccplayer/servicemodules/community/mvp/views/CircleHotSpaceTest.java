/*
 * Builds the circle tab's follow-games view by hand on a fragment_circle layout inflated in a
 * plain activity, and links it to a HotSpacePresenterImpl with a fresh model. Follow changes then
 * go straight to the presenter: 7 and 8 are followed and 7 is left. The grid must end with one
 * cell, and clicking that cell must start ChannelDetailActivity carrying game 8 as its
 * channelModel extra.
 */
package com.zallarix.ccplayer.servicemodules.community.mvp.views;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridView;

import com.cyrovel.youxin.R;
import com.zallarix.ccplayer.servicemodules.community.models.Game;
import com.zallarix.ccplayer.servicemodules.community.mvp.models.HotSpaceModel;
import com.zallarix.ccplayer.servicemodules.community.mvp.presenters.HotSpacePresenterImpl;
import com.zallarix.ccplayer.servicemodules.family.activities.ChannelDetailActivity;
import com.zallarix.lib.pullToRefresh.library.PullToRefreshDragGridView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

/**
 * The circle tab: a community followed elsewhere joins the hot-space grid, one left leaves it,
 * and a tap on a cell opens that community.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CircleHotSpaceTest {

    @Test
    public void followedCommunitiesShowInTheGridAndOpenOnTap() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        View root = LayoutInflater.from(activity).inflate(R.layout.fragment_circle, null);
        FollowGameViewImpl view = new FollowGameViewImpl();
        HotSpacePresenterImpl presenter = new HotSpacePresenterImpl(view, new HotSpaceModel(), 0);
        // The order is presenter set, create, views found in the inflated root, then listeners
        // set. The grid click below needs the listeners in place.
        view.setPresenter(presenter);
        view.create();
        view.findViews(root);
        view.setListener();

        // 7 is followed, then 8, then 7 is left, which should leave only 8 in the grid.
        presenter.handleFollow(game(7, 1));
        presenter.handleFollow(game(8, 1));
        presenter.handleFollow(game(7, 0));

        // The grid sits inside the pull-to-refresh wrapper, so the adapter is read from its
        // refreshable view.
        GridView grid = ((PullToRefreshDragGridView) view.getGamesView()).getRefreshableView();
        assertEquals(1, grid.getAdapter().getCount());
        // Position 0 is game 8, the only game left after 7 was unfollowed.
        grid.performItemClick(null, 0, 0);
        Intent opened = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(ChannelDetailActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(8, ((Game) opened.getSerializableExtra("channelModel")).getGId());
    }

    /**
     * Builds a Game directly, with only its id and follow flag set.
     */
    private static Game game(int gId, int follow) {
        Game game = new Game();
        game.setGId(gId);
        game.setHasFollow(follow);
        return game;
    }
}
