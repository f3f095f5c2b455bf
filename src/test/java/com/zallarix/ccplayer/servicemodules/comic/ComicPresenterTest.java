/*
 * Drives ComicPresenter against the stubbed /comic/list with a View class of its own, which
 * records the last list and the hasMore flag it is handed. The first test runs a refresh and then
 * a load-more for category 5. It checks each request's page and lastId, and that the merged list
 * keeps the repeated id 12 only once. The second test checks ComicList.hasMore on a short page, a
 * full page and null.
 */
package com.zallarix.ccplayer.servicemodules.comic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.zallarix.ccplayer.base.BaseXListViewActivity;
import com.zallarix.ccplayer.servicemodules.ShellTesting;
import com.zallarix.ccplayer.servicemodules.comic.models.Comic;
import com.zallarix.ccplayer.servicemodules.comic.models.ComicList;
import com.zallarix.ccplayer.servicemodules.comic.models.ComicListModel;
import com.zallarix.ccplayer.servicemodules.login.ApiRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

/**
 * A comic category pages through /comic/list from the last comic shown, and the list shown
 * holds every page without repeats.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ComicPresenterTest {

    /**
     * Unlike the screen tests, no signed-in user is set here.
     */
    @Rule
    public final ApiRule server = new ApiRule();

    /**
     * This View class hides android.view.View by name inside this test. Its list is an
     * AtomicReference that the test resets to null and polls between loads.
     */
    private static class View implements ComicContract.ComicListView {
        final AtomicReference<ComicList> list = new AtomicReference<>();
        boolean hasMore;

        @Override
        public void onComicListLoaded(ComicList comicList, int pageIndex, int type, boolean hasMore) {
            this.hasMore = hasMore;
            list.set(comicList);
        }

        @Override
        public void onLoadFailed(String message, int code, Exception e) {
            // A failure stores an empty ComicList, so await also returns on an error instead of
            // running out its 20 s.
            list.set(new ComicList());
        }

        void await() throws InterruptedException {
            // Polls for up to 20 s until either callback has stored a list.
            ShellTesting.idleUntil(() -> list.get() != null, 20000, 0);
        }
    }

    private static List<Integer> ids(ComicList list) {
        List<Integer> ids = new ArrayList<>();
        for (Comic comic : list.getComics()) {
            ids.add(comic.getId());
        }
        return ids;
    }

    @Test
    public void loadMoreAsksForTheNextPageAfterTheLastComicAndDropsRepeats() throws Exception {
        server.api.put("/comic/list", "{\"code\":200,\"data\":{\"list\":[{\"id\":11},{\"id\":12}],\"hasMore\":1}}");
        View view = new View();
        ComicPresenter presenter = new ComicPresenter(view, new ComicListModel());

        presenter.loadPage("tab", 5, BaseXListViewActivity.TYPE_REFRESH);
        view.await();
        assertEquals("GET /comic/list?categoryId=5&tagId=0&page=1&lastId=0&num=20", server.api.requests().get(0));
        assertEquals("[11, 12]", ids(view.list.get()).toString());
        assertTrue(view.hasMore);

        // Clearing the reference makes the next await wait for the load-more reply instead of
        // returning at once on the first list.
        view.list.set(null);
        // The second page repeats id 12 and sets hasMore to 0.
        server.api.put("/comic/list", "{\"code\":200,\"data\":{\"list\":[{\"id\":12},{\"id\":13}],\"hasMore\":0}}");
        presenter.loadPage("tab", 5, BaseXListViewActivity.TYPE_LOAD_MORE);
        view.await();
        // page moves from 1 to 2, and lastId is 12, the last comic shown after the first page.
        assertEquals("GET /comic/list?categoryId=5&tagId=0&page=2&lastId=12&num=20", server.api.requests().get(1));
        // The merged list is 11, 12, 13: the repeated 12 appears once.
        assertEquals("[11, 12, 13]", ids(view.list.get()).toString());
        assertFalse(view.hasMore);
    }

    @Test
    public void aPageWithoutTheServerFlagHasMoreOnlyWhenFull() {
        // One comic is fewer than PAGE_SIZE, so without the server flag hasMore is false.
        ComicList shortPage = new ComicList();
        shortPage.getComics().add(new Comic());
        assertFalse(ComicList.hasMore(shortPage));
        ComicList fullPage = new ComicList();
        // Exactly PAGE_SIZE comics count as full, so hasMore is true, while a null list gives
        // false.
        for (int i = 0; i < ComicList.PAGE_SIZE; i++) {
            fullPage.getComics().add(new Comic());
        }
        assertTrue(ComicList.hasMore(fullPage));
        assertFalse(ComicList.hasMore(null));
    }
}
