package com.zallarix.ccplayer.servicemodules.userbehavior;

import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import com.zallarix.ccplayer.servicemodules.login.ApiRule;
import com.zallarix.util.cache.AppCacheStore;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * Behaviour analytics: the time the last run kept is read at the start, and once a page's
 * time passes the upload interval it goes to /statis/events with the time of this run.
 */
@RunWith(RobolectricTestRunner.class)
public class AnalyticsManagerTest {

    @Rule
    public final ApiRule server = new ApiRule().signedIn();

    @Test
    public void theTimeKeptByTheLastRunIsSentWithThisRunsOnceItPassesTheInterval() throws Exception {
        long now = System.currentTimeMillis();
        server.api.put("/statis/events", "{\"code\":200,\"data\":{\"createTime\":" + now + "}}");
        long kept = 3600000L;
        List<AnalyticsTask> lastRun = new ArrayList<>();
        lastRun.add(new Gson().fromJson("{\"event\":\"event_recommendpage_time\",\"uid\":10001,\"beginTime\":" + (now - kept)
                + ",\"endTime\":" + now + ",\"customTime\":" + kept + "}", AnalyticsTask.class));
        AppCacheStore.saveAnalyticsTasks(lastRun);

        // As the next start does, then the recommend page shown and left.
        AnalyticsManager.loadTasks();
        AnalyticsManager.startTask("event_recommendpage_time");
        AnalyticsManager.pauseTask("event_recommendpage_time");

        String sent = server.await("/statis/events");
        AnalyticsTask[] tasks = new Gson().fromJson(sent.substring(sent.indexOf("data=") + 5), AnalyticsTask[].class);
        long page = 0;
        for (AnalyticsTask task : tasks) {
            page += "event_recommendpage_time".equals(task.getEvent()) ? task.getCustomTime() : 0;
        }
        assertTrue(sent, page >= kept);
    }
}
