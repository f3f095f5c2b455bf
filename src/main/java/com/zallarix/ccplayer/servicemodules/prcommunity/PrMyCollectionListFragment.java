/*
 * Lists the comics the user collected, page by page, through ComicRequests. MyCollectionCallback
 * is given this fragment and the load type. Paging uses the id of the last comic shown as the
 * cursor, with 0 for the first page. The fragment registers on EventBus so that a comic
 * uncollected elsewhere drops out of the list at once. It unregisters again in onDestroy.
 */
package com.zallarix.ccplayer.servicemodules.prcommunity;

import com.zallarix.ccplayer.base.BaseXListViewActivity;
import com.zallarix.ccplayer.base.BaseXListViewFragment;
import com.zallarix.ccplayer.servicemodules.comic.ComicRequests;
import com.zallarix.ccplayer.servicemodules.comic.models.Comic;
import com.zallarix.ccplayer.servicemodules.comic.models.ComicList;
import com.cyrovel.youxin.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * The comics the user collected, newest first, page by page. A comic uncollected anywhere leaves
 * the list.
 */
public class PrMyCollectionListFragment extends BaseXListViewFragment<Comic> {

    PrComicAdapter adapter;
    private boolean hasMore;

    @Override
    protected int getFragmentLayout() {
        return R.layout.fragment_base_title_bar_xlistview;
    }

    @Override
    protected void bindData() {
        // The adapter is set before super.bindData and before the first load, which reads
        // adapter.getData().
        adapter = new PrComicAdapter(getActivity(), new ArrayList<Comic>(), 0);
        setAdapter(adapter);
        super.bindData();
        // The check keeps a repeated bindData from registering twice, which EventBus would reject
        // with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        load(BaseXListViewActivity.TYPE_INIT);
    }

    void load(int type) {
        setRefreshing();
        long lastId = 0L;
        // Init and refresh start from cursor 0, and so does load more on an empty list.
        if (type == BaseXListViewActivity.TYPE_LOAD_MORE && !adapter.getData().isEmpty()) {
            // The cursor is the id of the last comic shown: comics 30, 25, 18 give 18.
            lastId = adapter.getData().get(adapter.getData().size() - 1).getId();
        }
        ComicRequests.getMyCollections(this, lastId, new MyCollectionCallback(this, type));
    }

    @Override
    protected void pullDownToRefresh() {
        load(BaseXListViewActivity.TYPE_REFRESH);
    }

    @Override
    protected void pullUpToLoadMore() {
        super.pullUpToLoadMore();
        load(BaseXListViewActivity.TYPE_LOAD_MORE);
    }

    /**
     * Every comic of a collection page is collected.
     */
    void handleComicList(ComicList comicList) {
        hasMore = ComicList.hasMore(comicList);
        for (Comic comic : comicList.getComics()) {
            // Anything on this page is collected, so a collectAt of 0 or less is set to 1. Without
            // it, these comics would look uncollected to the rows and to the event filter below.
            if (comic.getCollectAt() <= 0) {
                comic.setCollectAt(1);
            }
        }
    }

    void onLoadFinished(boolean hasData) {
        adapter.notifyDataSetChanged();
        if (getListView() != null) {
            // The footer offers more only when this page had data and the server said more may
            // follow. getListView can be null once the view is gone.
            handleFooterView(hasData && hasMore);
        }
        succeed();
    }

    void onLoadFailed(Exception e) {
        fail(e);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(CollectChangedEvent event) {
        // Only uncollect events matter, since a collectAt above 0 means still collected. A null
        // adapter means bindData has not run yet.
        if (adapter == null || event.getComic().getCollectAt() > 0) {
            return;
        }
        // Iterator.remove drops every match, duplicates included, without breaking the loop.
        for (Iterator<Comic> it = adapter.getData().iterator(); it.hasNext(); ) {
            if (it.next().getId() == event.getComic().getId()) {
                it.remove();
            }
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
