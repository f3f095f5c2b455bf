/*
 * Drives PhotoWallPresenter against the ApiRule fake server. The reply helper stubs
 * /photowall/list with a one-wall page, and loadWalls runs twice: once as the first load and once
 * as load-more. After each load, waitForCalls polls until the RecordingView has logged enough
 * callbacks, and the test then reads the recorded requests and the presenter's wall list. Last, a
 * favor event for wall 5 goes to onEvent, which must set the wall's favor flag, raise its count
 * from 2 to 3 and ask the view to refresh.
 */
package com.zallarix.ccplayer.servicemodules.photowall.presenters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.zallarix.ccplayer.servicemodules.ShellTesting;
import com.zallarix.ccplayer.servicemodules.login.ApiRule;
import com.zallarix.ccplayer.servicemodules.photowall.events.PhotoWallFavorEvent;
import com.zallarix.ccplayer.servicemodules.photowall.fragments.PhotoWallView;
import com.zallarix.ccplayer.servicemodules.photowall.models.PhotoWall;
import com.zallarix.ccplayer.servicemodules.photowall.models.PhotoWallModel;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** A user's photo wall loads page by page from the server, and a like moves its count. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class PhotoWallPresenterTest {

    @Rule
    public final ApiRule server = new ApiRule();

    /**
     * The view appends callback names here while waitForCalls polls the size, so a copy-on-write
     * list keeps those reads and appends apart.
     */
    private final List<String> calls = new CopyOnWriteArrayList<>();

    /**
     * Each stubbed page holds one wall with the given id. It starts with favorCount 2 and isFavor
     * false, which is the baseline the favor check at the end measures against.
     */
    private void reply(int id) {
        server.api.put("/photowall/list", "{\"code\":200,\"Desc\":\"ok\",\"data\":[{\"id\":" + id
                + ",\"uid\":7,\"favorCount\":2,\"isFavor\":false}]}");
    }

    /**
     * Returns once at least count callbacks are recorded. Each load here produces two, so the test
     * waits for 2 after the first load and 4 after the second.
     */
    private void waitForCalls(int count) throws InterruptedException {
        ShellTesting.idleUntil(() -> calls.size() >= count, 20000, 0);
    }

    @Test
    public void userWallLoadsPagesAndAFavorEventMovesTheCount() throws Exception {
        Bundle args = new Bundle();
        // Type 1 and visited user 7 must come back in the request as uid=7.
        args.putInt("key_type", 1);
        args.putInt("key_visit_user_id", 7);
        PhotoWallPresenter presenter = new PhotoWallPresenter(new RecordingView(), new PhotoWallModel(), args);

        reply(5);
        // Position 0 is the first load and must ask for pageSize=20.
        presenter.loadWalls(this, 0);
        waitForCalls(2);
        List<String> queries = server.api.requests();
        assertEquals(1, presenter.getWalls().size());
        assertEquals(5, presenter.getWalls().get(0).getId());
        assertTrue(queries.get(0), queries.get(0).startsWith("GET /photowall/list?"));
        assertTrue(queries.get(0), queries.get(0).contains("uid=7") && queries.get(0).contains("pageSize=20"));

        // Load-more asks for the next page and appends it.
        reply(6);
        // Position 2 asks for the following page, so the query must carry lastPage=1, and the new
        // wall (id 6) is appended to make two.
        presenter.loadWalls(this, 2);
        waitForCalls(4);
        queries = server.api.requests();
        assertTrue(queries.get(1), queries.get(1).contains("lastPage=1"));
        assertEquals(2, presenter.getWalls().size());

        // Wall 5 is liked: the count goes from 2 to 3 and isFavor turns true on the first wall,
        // which is the one with id 5.
        presenter.onEvent(new PhotoWallFavorEvent(5, true));
        PhotoWall wall = presenter.getWalls().get(0);
        assertTrue(wall.isFavor());
        assertEquals(3, wall.getFavorCount());
        assertTrue(calls.contains("refreshAdapter"));
    }

    /**
     * Records only the load-result and refresh callbacks; the other view calls do nothing, and
     * getContext hands back Robolectric's application.
     */
    private class RecordingView implements PhotoWallView {
        @Override public void dismissDialog() { }
        @Override public Context getContext() { return RuntimeEnvironment.getApplication(); }
        @Override public void initTitleBar() { }
        @Override public void onDeleteSuccess() { }
        @Override public void onLoadFailed(String str) { calls.add("failed " + str); }
        @Override public void onLoadFinished(String str, String str2, boolean z) { calls.add("finished"); }
        @Override public void refreshAdapter() { calls.add("refreshAdapter"); }
        @Override public void reloadData() { calls.add("reload"); }
        @Override public void setDialog(Dialog dialog) { }
        @Override public void showCommonDialog(String str, View.OnClickListener l) { }
        @Override public void showCommonDialog(String a, String b, String c, View.OnClickListener l, String d,
                                               View.OnClickListener l2) { }
        @Override public void showErrorMessage(String str) { }
        @Override public void showMiddleDialog(ArrayList<String> items, AdapterView.OnItemClickListener l) { }
        @Override public void showProcessingDialog(boolean z) { }
        @Override public void updateNewsCount(int i) { }
        @Override public void updateTitleBar(int i, boolean z, String str) { }
    }
}
