/*
 * Starts the strategy screen with 9, 12 and "Guides" and checks that it shows the article and the
 * column tags from /strategy/new. The request it sends must carry gZoneId=12. Tapping the
 * article's row through its ListView starts GameStrategyDetailActivity, whose web view must load
 * the article's youxinUrl. The detail page's refresh layout must get a nonzero height, and its
 * comment layout must show the share and write-comment entries.
 */
package com.zallarix.ccplayer.servicemodules.community.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;

import com.cyrovel.youxin.R;
import com.zallarix.ccplayer.servicemodules.ShellTesting;
import com.zallarix.ccplayer.servicemodules.login.ApiRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * A game's strategy screen lists the columns and articles the server gives; an article opens
 * in the detail page, whose web view gets the room above its comment, collect and share bar.
 */
@RunWith(RobolectricTestRunner.class)
public class StrategyScreensTest {

    /**
     * One article used in both answers; its youxinUrl is the address the detail page must load.
     */
    private static final String ARTICLE = "{\"id\":1,\"title\":\"First steps\",\"type\":1,\"brief\":\"b1\","
            + "\"youxinUrl\":\"https://app.portal.example/article/1.html\",\"time\":1700000000}";

    @Rule
    public final ApiRule server = new ApiRule().signedIn();

    @Test
    public void anArticleOfAColumnOpensInTheDetailPage() throws Exception {
        server.api.put("/strategy/new", "{\"code\":200,\"msg\":{\"tags\":[{\"id\":7,\"name\":\"Beginner\"},{\"id\":8,\"name\":\"Bosses\"}],"
                + "\"list\":[" + ARTICLE + "]}}");
        // The column list answers with the same article.
        server.api.put("/strategy/list", "{\"code\":200,\"msg\":{\"list\":[" + ARTICLE + "]}}");
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        NewGameStrategyActivity.startToMe(game, 9, 12, "Guides");
        NewGameStrategyActivity strategy = Robolectric.buildActivity(NewGameStrategyActivity.class,
                shadowOf(game).getNextStartedActivity()).setup().get();
        View screen = strategy.getWindow().getDecorView();

        assertTrue(ShellTesting.showsSoon(screen, "First steps"));
        assertTrue(ShellTesting.showsSoon(screen, "Bosses"));
        // The request must carry the zone id 12 that was passed to startToMe.
        String asked = server.api.awaitRequest("/strategy/new", 1);
        assertTrue(asked, asked.contains("gZoneId=12"));
        View row = ShellTesting.shown(screen, "First steps");
        // Climb from the title's text view to the row that is a direct child of the ListView.
        while (!(row.getParent() instanceof ListView)) {
            row = (View) row.getParent();
        }
        ListView list = (ListView) row.getParent();
        // Clicking through the list itself hands the item listener the row's real position.
        list.performItemClick(row, list.getPositionForView(row), 0);

        Intent article = shadowOf(strategy).getNextStartedActivity();
        assertEquals(GameStrategyDetailActivity.class.getName(), article.getComponent().getClassName());
        GameStrategyDetailActivity detail = Robolectric.buildActivity(GameStrategyDetailActivity.class, article).setup().get();
        // Lets the detail page settle before its web view is looked up.
        ShellTesting.idle(300);
        WebView page = ShellTesting.first(detail.getWindow().getDecorView(), WebView.class);
        // Only the start of the loaded URL is checked against the article's address.
        assertTrue(shadowOf(page).getLastLoadedUrl(), shadowOf(page).getLastLoadedUrl().startsWith("https://app.portal.example/article/1.html"));
        // the page's frame (a web view is measured by its engine, which Robolectric does not run)
        assertTrue(detail.findViewById(R.id.swipyRefreshLayout).getHeight() > 0);
        // The share and write-comment entries are found by their string resources inside the
        // comment layout.
        assertNotNull(ShellTesting.shown(detail.findViewById(R.id.comment_layout), detail.getString(R.string.strategy_share)));
        assertNotNull(ShellTesting.shown(detail.findViewById(R.id.comment_layout), detail.getString(R.string.write_comment)));
    }
}
