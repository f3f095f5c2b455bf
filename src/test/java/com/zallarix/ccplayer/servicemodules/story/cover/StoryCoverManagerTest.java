/*
 * Robolectric tests of StoryCoverManager with ApiRule as the server, run under a plain
 * Application. The test class is itself the StoryCoverView: each callback adds a line to a list,
 * so the order of the callbacks can be compared as one string. A test stubs /story/cover/list,
 * calls fetchCovers, waits for finish, then checks the query, the callback lines and the manager's
 * title and grouping.
 */
package com.zallarix.ccplayer.servicemodules.story.cover;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.zallarix.ccplayer.servicemodules.ShellTesting;
import com.zallarix.ccplayer.servicemodules.login.ApiRule;
import com.zallarix.ccplayer.servicemodules.story.models.StoryCoverMember;
import com.zallarix.ccplayer.servicemodules.story.mvp.StoryCoverModel;
import com.zallarix.ccplayer.servicemodules.story.mvp.StoryCoverView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/**
 * Browsing the story covers of a competition: a page comes from the server, the view is told
 * which category arrived, and the covers are grouped by category in server order.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class StoryCoverManagerTest implements StoryCoverView {

    @Rule
    public final ApiRule server = new ApiRule();
    /**
     * Callback lines in the order they were received; not cleared between tests, so each test
     * depends on a new test instance.
     */
    private final List<String> shown = new ArrayList<>();

    @Override
    public void showError(String msg, int result, Exception e) {
        // The result code and message are recorded, and the exception is ignored.
        shown.add("error " + result + " " + msg);
    }

    @Override
    public void showFinish() {
        shown.add("finish");
    }

    @Override
    public void showResult(int cateId, boolean success) {
        shown.add("result " + cateId + " " + success);
    }

    /**
     * finish comes last in both the success and the error test, so waiting for it means the result
     * or the error is already recorded.
     */
    private void waitForFinish() throws InterruptedException {
        ShellTesting.idleUntil(() -> shown.contains("finish"), 20000, 0);
    }

    @Test
    public void aPageOfCoversReachesTheViewAndIsGroupedByCategory() throws Exception {
        server.api.put("/story/cover/list", "{\"code\":200,\"data\":{\"title\":\"Spring\",\"covers\":["
                + "{\"id\":1,\"cateId\":2,\"name\":\"a\"},{\"id\":2,\"cateId\":5,\"name\":\"b\"},"
                + "{\"id\":3,\"cateId\":2,\"name\":\"c\"}]}}");
        StoryCoverManager manager = new StoryCoverManager(this, new StoryCoverModel());
        // The second argument, 2, is the category: it appears as cateId=2 in the query and in
        // showResult.
        manager.fetchCovers(RuntimeEnvironment.getApplication(), 2, "new", 1, "", 9);
        waitForFinish();

        String query = server.api.requests().get(0);
        assertTrue(query, query.contains(" /story/cover/list?"));
        assertTrue(query, query.contains("cateId=2"));
        // Exactly one result for category 2 followed by finish, with no error in between.
        assertEquals("[result 2 true, finish]", shown.toString());
        assertEquals("Spring", manager.getTitle());
        // The map is keyed by cateId; covers 1 and 3 share category 2 and keep their server order
        // a then c, while cover 2 goes under key 5.
        List<StoryCoverMember> ofTwo = manager.groupByCategory(2).get(2);
        assertEquals(2, ofTwo.size());
        assertEquals("a", ofTwo.get(0).getName());
        assertEquals("c", ofTwo.get(1).getName());
    }

    @Test
    public void aRefusedRequestIsReportedAsAnError() throws Exception {
        // Code 500 with Desc closed must become showError with 500 and closed, followed by finish.
        server.api.put("/story/cover/list", "{\"code\":500,\"Desc\":\"closed\"}");
        new StoryCoverManager(this, new StoryCoverModel()).fetchCovers(RuntimeEnvironment.getApplication(), 3, "new", 1, "", 9);
        waitForFinish();

        assertEquals("[error 500 closed, finish]", shown.toString());
    }
}
