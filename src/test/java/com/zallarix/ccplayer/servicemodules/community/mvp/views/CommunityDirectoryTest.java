/*
 * Starts the real HomeActivity against the fake API, switches to its second tab and checks the
 * games directory from end to end. The one /community/info reply holds both the category types and
 * a community list, so the tab strip and the first category's page both fill from it. The test
 * then checks that the category page asked with its type id 3, and that clicking the StateTextView
 * in the first game row sends a follow request naming gId 101.
 */
package com.zallarix.ccplayer.servicemodules.community.mvp.views;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.cyrovel.youxin.R;
import com.zallarix.ccplayer.servicemodules.HomeActivity;
import com.zallarix.ccplayer.servicemodules.ShellTesting;
import com.zallarix.ccplayer.servicemodules.login.ApiRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The games tab asks /community/info for its categories, shows them as tabs and the first
 * category's games in a list that gets the room; following a game sends its id.
 */
@RunWith(RobolectricTestRunner.class)
public class CommunityDirectoryTest {

    @Rule
    public final ApiRule server = new ApiRule().signedIn();

    @Test
    public void theGamesTabListsTheCategoriesAndTheirGames() throws Exception {
        // One reply serves both requests: the tab reads the categories, a category page its games.
        server.api.put("/community/info", "{\"code\":200,\"msg\":{\"types\":[{\"id\":3,\"name\":\"Hot\"},{\"id\":5,\"name\":\"RPG\"}],"
                + "\"communities\":[{\"gId\":101,\"name\":\"Dragon Quest\",\"hasFollow\":0,\"intro\":\"JRPG\"}]}}");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, new Intent()).setup().get();
        ((ViewGroup) home.findViewById(R.id.mainTabView)).getChildAt(1).performClick();
        // Index 1 of getFragments2 matches the tab child clicked just above.
        Fragment games = home.getFragments2().get(1);
        assertTrue(games instanceof CommunityHomeFragment);

        // The game name comes from the category page's answer, so it is waited for before the tab
        // names and intro are looked up.
        assertTrue(ShellTesting.showsSoon(games.getView(), "Dragon Quest"));
        assertNotNull(ShellTesting.shown(games.getView(), "Hot"));
        assertNotNull(ShellTesting.shown(games.getView(), "RPG"));
        assertNotNull(ShellTesting.shown(games.getView(), "JRPG"));
        // The category page is the tab's first child fragment, and its list is the
        // android.R.id.list view.
        ListView list = (ListView) games.getChildFragmentManager().getFragments().get(0).getView().findViewById(android.R.id.list);
        // A height above 0 means the list was given room in the layout.
        assertTrue(list.getHeight() > 0);
        assertTrue(server.api.requests().toString(), server.api.requests().stream().anyMatch(r -> r.startsWith("GET /community/info?")
                && r.contains("type=3")));

        // getHeaderViewsCount skips any header rows, so the child taken is the first game row; the
        // first StateTextView in it is what gets clicked.
        View follow = ShellTesting.first(list.getChildAt(list.getHeaderViewsCount()), com.zallarix.ccplayer.servicemodules.fans.widgets.StateTextView.class);
        follow.performClick();
        // The recorded request for /game/follow is read as text so that the failure message shows
        // it.
        String sent = String.valueOf(server.await("/game/follow"));
        assertTrue(sent, sent.contains("gids=101"));
    }
}
