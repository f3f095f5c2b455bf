/*
 * Robolectric tests that drive search screens through the same path their callers use. Each test
 * first registers the JSON body the rule's server returns for a path. It then has a launcher start
 * a screen from a bare host activity, builds that screen from the captured intent, types a keyword
 * and presses Enter. It polls until an expected text appears in the visible list. Helpers flatten
 * each list row into one "|"-joined string so whole results compare as text. The exact request
 * line the server saw is then checked, so both what is shown and what was asked are verified.
 */
package com.zallarix.ccplayer.servicemodules.search.views;

import static com.zallarix.ccplayer.servicemodules.ShellTesting.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.cyrovel.youxin.R;
import com.zallarix.ccplayer.servicemodules.ShellTesting;
import com.zallarix.ccplayer.servicemodules.community.mvp.views.CommunityListFragment;
import com.zallarix.ccplayer.servicemodules.login.ApiRule;
import com.zallarix.ccplayer.servicemodules.session.activities.GroupArmyApplyActivity;
import com.zallarix.ccplayer.servicemodules.session.activities.GroupArmyValidationActivity;
import com.zallarix.widget.PagerSlidingTabStripViewPager;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

/**
 * Online searches as their callers open them, a keyword typed and Enter pressed: every
 * tab of the global search, circles, strategies (alone, with posts, with tiezi) and guilds (a
 * found guild opens its apply screen, whose join button asks to join).
 */
@RunWith(RobolectricTestRunner.class)
public class SearchScreensTest {

    /**
     * Tests register a response with api.put before the screen that makes the request is opened,
     * and read back what was sent with awaitRequest.
     */
    @Rule
    public final ApiRule server = new ApiRule().signedIn();

    /**
     * A plain activity used only as the caller of the screens' static start methods, so the intent
     * each one builds can be taken from its shadow.
     */
    private Activity host;

    @Before
    public void start() throws Exception {
        // setup() takes the host through create, start and resume, so it can start activities.
        host = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * Takes the intent the host started most recently and fails unless it targets type. It then
     * builds that class from the same intent, so the screen's extras arrive exactly as its
     * launcher set them. If nothing was started, the null intent makes the test fail with a
     * NullPointerException.
     */
    private <T extends Activity> T open(Class<T> type) {
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * Sends a full Enter press, down and then up, so a key listener on either action fires after
     * the text is in place.
     */
    private static void enter(Activity screen, String keyword) {
        EditText input = (EditText) screen.findViewById(R.id.search_et);
        input.setText(keyword);
        input.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        input.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
    }

    /** The texts of the rows the list holds, each row's texts joined by "|". */
    private static List<String> rows(ListView list) {
        // Each row is built fresh with a null convertView, and rows that yield no text are
        // skipped. A row showing "hero post one" and "x" becomes "hero post one|x".
        List<String> rows = new ArrayList<>();
        ListAdapter adapter = list.getAdapter();
        // The adapter null check sits in the loop condition, so a list with no adapter gives an
        // empty result rather than throwing.
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            StringBuilder row = new StringBuilder();
            texts(adapter.getView(i, null, list), row);
            if (row.length() > 0) {
                rows.add(row.toString());
            }
        }
        return rows;
    }

    /**
     * Depth-first walk in child order that prunes any view not VISIBLE, so text under GONE or
     * INVISIBLE parents never counts. Any TextView subclass with non-empty text adds its text,
     * with "|" before every entry except the first.
     */
    private static void texts(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(out.length() == 0 ? "" : "|").append(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /** The visible list of the page shown in the screen's pager. */
    private static ListView shownList(Activity screen, int id) {
        // The id may sit on the ListView or on its direct parent. isShown and a non-empty global
        // visible rect narrow the match to the list actually on screen, not other pager pages'
        // lists with the same id. A null result makes shows return false.
        return ShellTesting.find(screen.getWindow().getDecorView(), ListView.class, list -> (list.getId() == id
                || ((View) list.getParent()).getId() == id) && list.isShown() && list.getGlobalVisibleRect(new android.graphics.Rect()));
    }

    private static boolean shows(Activity screen, int id, String text) {
        ListView list = shownList(screen, id);
        // The list's toString is "[a|b, c]", so contains matches any substring of any row, not
        // only whole rows.
        return list != null && rows(list).toString().contains(text);
    }

    @Test
    public void theKeywordOfTheHomeSearchReachesEveryTab() throws Exception {
        // The posts group reports total 5 but sends two items and a moreUrl; the videos group
        // reports total 1 with its one item. Only the posts group should therefore end with a
        // "more" row.
        server.api.put("/search/global", "{\"code\":200,\"msg\":[{\"type\":4,\"name\":\"Posts\",\"total\":5,\"moreUrl\":\"http://m/more\","
                + "\"list\":[{\"id\":11,\"type\":4,\"title\":\"hero post one\"},{\"id\":12,\"type\":4,\"title\":\"hero post two\"}]},"
                + "{\"type\":1,\"name\":\"Videos\",\"total\":1,\"list\":[{\"id\":21,\"type\":1,\"title\":\"hero clip\"}]}]}");
        server.api.put("/video/search", "{\"code\":200,\"msg\":{\"thirdLayerVideoList\":[{\"videoItemList\":["
                + "{\"id\":41,\"title\":\"hero video X\"},{\"id\":42,\"title\":\"hero video Y\"}]}]}}");
        server.api.put("/user/searchByKeyword", "{\"code\":200,\"msg\":{\"users\":[{\"uid\":71,\"nickname\":\"heroFan\"}]}}");
        SearchActivity.startToMe(host, 0, "tiezi");
        SearchActivity search = open(SearchActivity.class);
        enter(search, "hero");

        // the whole result: each group's title, its rows, and a "more" row only where the server has more
        assertTrue(idleUntil(() -> shows(search, R.id.global_search_list, "hero clip"), 10000));
        // The regex cuts each row from its first "|" up to the next comma or "]", keeping only the
        // first text of each row. For example, "hero post one|extra, Videos" becomes "hero post
        // one, Videos".
        assertEquals("[Posts, hero post one, hero post two, 查看更多Posts, Videos, hero clip]",
                rows(shownList(search, R.id.global_search_list)).toString().replaceAll("\\|[^,\\]]*", ""));

        PagerSlidingTabStripViewPager pager = (PagerSlidingTabStripViewPager) search.findViewById(R.id.pagerSlidingTabStripViewPager);
        // The assertions below show that tab 3 loads from /video/search and tab 4 from
        // /user/searchByKeyword. Both use the keyword typed on the first tab.
        pager.setCurrentItem(3);
        assertTrue(idleUntil(() -> shows(search, R.id.refreshListView, "hero video Y"), 10000));
        String videos = server.api.awaitRequest("/video/search", 0);
        assertTrue(videos, videos.contains("keyword=hero"));
        pager.setCurrentItem(4);
        assertTrue(idleUntil(() -> shows(search, R.id.refreshListView, "heroFan"), 10000));
        // The whole request line is compared, so the query's parameter order (type before keyword)
        // is part of the check.
        assertEquals("GET /user/searchByKeyword?type=1&keyword=hero", server.api.awaitRequest("/user/searchByKeyword", 0));
    }

    @Test
    public void aCircleSearchListsTheCirclesNamedLikeTheKey() {
        server.api.put("/community/info", "{\"code\":200,\"msg\":{\"communities\":[{\"gId\":1,\"name\":\"Dragon Quest\"},"
                + "{\"gId\":2,\"name\":\"Dragon Ball\"},{\"gId\":3,\"name\":\"Zelda\"}]}}");
        // Opened with an empty key, the screen first lists every circle. Zelda appearing confirms
        // that load. clearRequests then drops its request, so the check on 149 sees only the
        // request made by the search.
        SearchCommunityActivity.start(host, "");
        SearchCommunityActivity search = open(SearchCommunityActivity.class);
        assertTrue(idleUntil(() -> shows(search, R.id.refreshListView, "Zelda"), 10000));
        server.api.clearRequests();
        enter(search, "dragon");

        assertTrue(idleUntil(() -> shows(search, R.id.refreshListView, "Dragon Ball")
                && !shows(search, R.id.refreshListView, "Zelda"), 10000));
        // The query carries no keyword and the body still holds all three circles. Showing only
        // the two Dragon circles therefore means the screen filters locally, and "dragon" matches
        // "Dragon" regardless of case.
        assertEquals("GET /community/info?loadType=0&type=0", server.api.awaitRequest("/community/info", 0));
        ListView list = shownList(search, R.id.refreshListView);
        // Checking the adapter count confirms the filtered set holds two items, not just two
        // visible rows.
        assertEquals(2, ((CommunityListFragment) search.searchPage).getAdapter().getCount());
        assertTrue(rows(list).toString(), rows(list).toString().contains("Dragon Quest")
                && rows(list).toString().contains("Dragon Ball"));
    }

    @Test
    public void strategySearchesRunOnEnterAndShowTheirTabs() {
        // SearchStrategyActivity expects the body to be a bare array of articles.
        server.api.put("/strategy/search", "{\"code\":200,\"msg\":[{\"id\":81,\"title\":\"guide one\"},{\"id\":82,\"title\":\"guide two\"}]}");
        host.startActivity(new Intent(host, SearchStrategyActivity.class).putExtra("gid", 9));
        SearchStrategyActivity strategies = open(SearchStrategyActivity.class);
        enter(strategies, "guide");
        assertTrue(idleUntil(() -> shows(strategies, R.id.refreshListView, "guide two"), 10000));
        String asked = server.api.awaitRequest("/strategy/search", 0);
        // category=9 comes from the gid extra on 159; lastId=0 together with num=20 asks for the
        // first page.
        assertTrue(asked, asked.endsWith("category=9&num=20&type=0&lastId=0&flag=2&module=article&keyword=guide"));

        // The same path is registered again, now as an object with counts and separate article and
        // post lists, for the two combined screens that follow.
        server.api.put("/strategy/search", "{\"code\":200,\"msg\":{\"artCount\":12,\"postCount\":1,"
                + "\"artInfos\":[{\"id\":81,\"title\":\"guide one\"},{\"id\":82,\"title\":\"guide two\"}],"
                + "\"postInfos\":[{\"tid\":91,\"title\":\"guide post\",\"nickname\":\"ann\"}]}}");
        SearchStrategyAndPostActivity.start(host, 9);
        SearchStrategyAndPostActivity both = open(SearchStrategyAndPostActivity.class);
        enter(both, "guide");
        assertTrue(idleUntil(() -> shows(both, R.id.refreshListView, "guide two"), 10000));
        // the tabs with the totals, and no "no result" over the rows
        StringBuilder shown = new StringBuilder();
        texts(both.getWindow().getDecorView(), shown);
        // The tab labels carry the totals: artCount 12 gives "(12)" and postCount 1 gives "(1)".
        // The whole window's text is searched, so the tabs need not be inside the list.
        assertTrue(shown.toString(), shown.toString().contains("(12)") && shown.toString().contains("(1)"));
        assertFalse(shown.toString(), shown.toString().contains(both.getString(R.string.no_search_result)));

        SearchStrategyAndTieziActivity.start(host, 9);
        SearchStrategyAndTieziActivity tiezi = open(SearchStrategyAndTieziActivity.class);
        enter(tiezi, "guide");
        assertTrue(idleUntil(() -> shows(tiezi, R.id.refreshListView, "guide two"), 10000));
        assertTrue(tiezi.findViewById(R.id.search_result_pager).isShown());
        // the posts tab's page, once loaded, is handed the page's posts
        WebView page = ShellTesting.first(tiezi.getWindow().getDecorView(), WebView.class);
        // Robolectric does not complete page loads, so the test calls the WebViewClient's
        // onPageFinished itself. The URL loaded afterwards must contain "guide post", which shows
        // the client passed the posts into the page by a further load.
        shadowOf(page).getWebViewClient().onPageFinished(page, shadowOf(page).getLastLoadedUrl());
        assertTrue(shadowOf(page).getLastLoadedUrl(), shadowOf(page).getLastLoadedUrl().contains("guide post"));
    }

    @Test
    public void aFoundGuildOpensItsApplyScreen() {
        server.api.put("/group/search", "{\"code\":200,\"msg\":[{\"gid\":301,\"name\":\"Army One\",\"type\":2,\"memberCount\":8},"
                + "{\"gid\":302,\"name\":\"Army Two\",\"type\":2,\"memberCount\":5,\"gTag\":1}]}");
        // The launcher's arguments are passed as they stand; only the intent it starts is used.
        SearchGroupActivity.start(host, 1, 1, "", true, (byte) 2);
        SearchGroupActivity search = open(SearchGroupActivity.class);
        enter(search, "army");
        assertTrue(idleUntil(() -> shows(search, R.id.refreshListView, "Army Two"), 10000));

        ListView list = shownList(search, R.id.refreshListView);
        // Skips any header views and picks the second result, Army Two (gid 302). The position is
        // passed as both position and id.
        int row = list.getHeaderViewsCount() + 1;
        list.performItemClick(list.getAdapter().getView(row, null, list), row, row);

        Intent apply = shadowOf(search).getNextStartedActivity();
        assertEquals(GroupArmyApplyActivity.class.getName(), apply.getComponent().getClassName());
        // The apply intent's extra keys are "gId" and "gName". The validation intent on 217 uses
        // "gid" instead.
        assertEquals(302, apply.getIntExtra("gId", 0));
        assertEquals("Army Two", apply.getStringExtra("gName"));

        // its labelled join button opens the join request for that guild
        ActivityController<GroupArmyApplyActivity> opened = Robolectric.buildActivity(GroupArmyApplyActivity.class, apply).setup();
        GroupArmyApplyActivity screen = opened.get();
        StringBuilder join = new StringBuilder();
        texts(screen.findViewById(R.id.applyadd_rl), join);
        // The join row's only visible text must be exactly the apply_to_join string. Any other
        // shown text in the row would fail the test.
        assertEquals(screen.getString(R.string.apply_to_join), join.toString());
        screen.findViewById(R.id.applyadd_rl).performClick();
        Intent validation = shadowOf(screen).getNextStartedActivity();
        assertEquals(GroupArmyValidationActivity.class.getName(), validation.getComponent().getClassName());
        assertEquals(302, validation.getIntExtra("gid", 0));
        opened.destroy(); // off the event bus, which later tests in this JVM share
    }
}
