/*
 * Runs StrategyAndPostDataSource for category 12 against a stubbed /strategy/search. A callback
 * records each answer as "page:post count" or "failed code". The test checks that a second search
 * is ignored while one is loading. It then checks that a failed load-more leaves the page at 1,
 * and that retrying asks after the last post received and appends it.
 */
package com.zallarix.ccplayer.servicemodules.search.datasource;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.AdapterView;

import com.zallarix.ccplayer.servicemodules.ShellTesting;
import com.zallarix.ccplayer.servicemodules.login.ApiRule;
import com.zallarix.ccplayer.servicemodules.search.models.ISearchItemModel;
import com.zallarix.ccplayer.servicemodules.search.views.DataCallback;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/**
 * The strategy-and-post search of a game, page by page, as SearchStrategyAndPostActivity runs
 * it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class StrategyAndPostDataSourceTest {

    @Rule
    public final ApiRule server = new ApiRule();

    /**
     * Answers in arrival order; the test reads them by index.
     */
    private final List<Object> answers = new ArrayList<>();

    /**
     * Records the size of the second list, which holds the posts in these answers: two posts give
     * "1:2".
     */
    private final DataCallback<List<List<ISearchItemModel>>> screen = new DataCallback<List<List<ISearchItemModel>>>() {
        @Override
        public void onSuccess(List<List<ISearchItemModel>> data, String keyword, int page) {
            answers.add(page + ":" + data.get(1).size());
        }

        @Override
        public void onSuccess(List<List<ISearchItemModel>> data, String keyword, int page, boolean flag) {
            // The flagged variant is recorded the same way.
            onSuccess(data, keyword, page);
        }

        @Override
        public void onFailure(int code, String msg) {
            answers.add("failed " + code);
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        }
    };

    /**
     * Waits for count answers, then requires exactly that many, so an extra answer fails the test.
     */
    private void waitForAnswers(int count) throws InterruptedException {
        ShellTesting.idleUntil(() -> answers.size() >= count, 20000, 0);
        assertEquals(count, answers.size());
    }

    /**
     * Builds a success answer with one post per id. For example posts(31, 32) gives tids 31 and 32
     * titled t31 and t32, no articles, and a postCount of 5.
     */
    private static String posts(int... ids) {
        StringBuilder list = new StringBuilder();
        for (int id : ids) {
            list.append(list.length() == 0 ? "" : ",").append("{\"tid\":").append(id).append(",\"title\":\"t").append(id).append("\"}");
        }
        return "{\"code\":200,\"data\":{\"postCount\":5,\"artCount\":0,\"artInfos\":[],\"postInfos\":[" + list + "]}}";
    }

    @Test
    public void pagesFollowTheLastPostAndAFailedPageIsAskedForAgain() throws Exception {
        // 12 is sent as category=12.
        StrategyAndPostDataSource source = new StrategyAndPostDataSource(screen, 12);

        server.api.put("/strategy/search", posts(31, 32));
        source.search("zelda", 3);
        source.search("other", 3); // still loading: ignored
        waitForAnswers(1);
        assertEquals("1:2", answers.get(0));
        List<String> queries = server.api.requests();
        assertTrue(queries.get(0), queries.get(0).startsWith("GET /strategy/search?"));
        assertTrue(queries.get(0), queries.get(0).contains("category=12") && queries.get(0).contains("lastId=0")
                && queries.get(0).contains("keyword=zelda"));
        // Only one request went out, so the second search never reached the server.
        assertEquals(1, queries.size());

        // A code 500 answer makes the next load-more fail.
        server.api.put("/strategy/search", "{\"code\":500,\"Desc\":\"busy\"}");
        source.loadMore(2);
        waitForAnswers(2);
        assertTrue(answers.get(1).toString().startsWith("failed"));
        // After the failure the page stays at 1, so the retry asks for page 2 again.
        assertEquals(1, source.getPage());

        server.api.put("/strategy/search", posts(33));
        source.loadMore(2);
        waitForAnswers(3);
        queries = server.api.requests();
        assertEquals("2:1", answers.get(2));
        // lastId is 32, the last post of page 1, and loadMore(2) is sent as type=2.
        assertTrue(queries.get(2), queries.get(2).contains("lastId=32") && queries.get(2).contains("type=2"));
        // Two posts from page 1 plus one from page 2 make three; postCount keeps the server's 5.
        assertEquals(3, source.getPosts().size());
        assertEquals(5, source.getPostCount());
    }
}
