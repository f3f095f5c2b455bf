/*
 * Searches gift packs as the user types. handleSearchText trims the text and restarts a 500 ms
 * timer, and a blank text clears the results at once. Each request records its keyword and load
 * type in requestKeyword and requestType, so handleGameGifts can drop answers that no longer match
 * what is on screen. Pulling up asks for the page after the id of the last gift shown, and a tap
 * opens that gift's details screen.
 */
package com.zallarix.ccplayer.servicemodules.me.activities;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;

import com.zallarix.ccplayer.api.ApiRequests;
import com.zallarix.ccplayer.base.BaseActivity;
import com.zallarix.ccplayer.base.BaseXListViewActivity;
import com.zallarix.ccplayer.servicemodules.me.adapters.GiftCenterAdapter;
import com.zallarix.ccplayer.servicemodules.me.models.GameGift;
import com.zallarix.ccplayer.servicemodules.search.views.SearchListView;
import com.zallarix.ccplayer.socket.core.TimeoutTimer;
import com.zallarix.lib.pullToRefresh.library.PullToRefreshBase;
import com.zallarix.widget.xlistview.XListView;
import com.cyrovel.youxin.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Searches gift packs by keyword. Typing waits half a second before searching; the results page
 * by the id of the last pack shown, and a tap opens the pack.
 */
public class SearchGiftActivity extends BaseActivity implements XListView.RefreshListener<XListView>,
        AdapterView.OnItemClickListener {

    private static final int PAGE_SIZE = 20;

    GiftSearchView searchView;
    private GiftCenterAdapter adapter;
    /**
     * The timer is cancelled on each new keyword, on clear and in onDestroy, so only the last
     * keystroke of a burst can lead to a search.
     */
    private final TimeoutTimer searchTimer = new TimeoutTimer("searchGift", null, 500L);
    /**
     * Starts as "" and is never set to null, so the equals check in handleGameGifts always has a
     * receiver.
     */
    private String keyword = "";
    /**
     * requestKeyword and requestType hold the keyword and load type of the latest request sent.
     */
    private String requestKeyword;
    private int requestType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_gift);
    }

    @Override
    protected void findView() {
        super.findView();
        searchView = (GiftSearchView) findViewById(R.id.search_gift_view);
    }

    @Override
    protected void bindData() {
        super.bindData();
        adapter = new GiftCenterAdapter(this, new ArrayList<GameGift>());
        searchView.getXListView().setAdapter(adapter);
        // Only pulling from the end is enabled, so later pages come from pulling up; first pages
        // come from typing.
        searchView.getXListView().setMode(PullToRefreshBase.Mode.PULL_FROM_END);
    }

    @Override
    protected void setListener() {
        super.setListener();
        searchView.setOnSearch(new SearchGiftListener(this));
        searchView.setOnItemClickListener(this);
        searchView.getXListView().setOnRefreshListener(this);
        searchTimer.setTimeoutListener(new SearchTimeoutListener(this));
    }

    /** A new keyword restarts the wait before searching. */
    final void handleSearchText(String text) {
        // A null text counts as empty, and trimming makes "   " clear the list instead of
        // searching for spaces.
        keyword = text == null ? "" : text.trim();
        // Cancelling before restarting means quick typing of "a", "ab", "abc" gives one search,
        // 500 ms after the last change.
        searchTimer.cancel();
        if (TextUtils.isEmpty(keyword)) {
            clearResults();
        } else {
            searchTimer.start();
        }
    }

    final void clearResults() {
        searchTimer.cancel();
        keyword = "";
        adapter.setData(new ArrayList<GameGift>());
        searchView.showMessage(false, null);
    }

    /** Asks for the first page of the current keyword. */
    final void search() {
        requestGifts(BaseXListViewActivity.TYPE_REFRESH, 0);
    }

    private void requestGifts(int loadType, int giftId) {
        // Recorded before sending so that handleGameGifts can compare the answer with the newest
        // request.
        requestKeyword = keyword;
        requestType = loadType;
        ApiRequests.getGameGiftList(this, loadType, keyword, 0, PAGE_SIZE, giftId, new SearchGiftCallback(this, loadType));
    }

    final void handleGameGifts(int loadType, ArrayList<GameGift> gifts) {
        // The load-more spinner is ended even for answers that are dropped.
        searchView.getXListView().endLoadMore();
        // Dropped when the keyword changed since the request (asked for "cat", now "dog"), or when
        // a later page arrives after a refresh was sent, since that page would be appended to rows
        // about to be replaced.
        if (!keyword.equals(requestKeyword) || (!BaseXListViewActivity.isTypeRefresh(loadType)
                && BaseXListViewActivity.isTypeRefresh(requestType))) {
            return;
        }
        if (BaseXListViewActivity.isTypeRefresh(loadType)) {
            adapter.setData(gifts);
        } else {
            adapter.appendData(gifts);
        }
        // A full page of 20 may have more behind it, so pull-up stays on; a page of 7 turns it
        // off.
        searchView.getXListView().setPullLoadEnable(gifts.size() >= PAGE_SIZE);
        // The count is taken after setting or appending, so an empty later page keeps the existing
        // rows and shows no message.
        if (adapter.getCount() == 0) {
            searchView.showMessage(true, getString(R.string.search_gift_no_result));
        } else {
            searchView.showMessage(false, null);
        }
    }

    final void showLoadErrorView() {
        searchView.getXListView().endLoadMore();
        searchView.showMessage(true, noNetWorkTips);
    }

    @Override
    public void onPullDownToRefresh(XListView refreshView) {
        search();
    }

    @Override
    public void onPullUpToRefresh(XListView refreshView) {
        List<GameGift> list = adapter.getData();
        // The next page is keyed by the id of the last gift shown; an empty list sends 0, the same
        // as a first page.
        requestGifts(BaseXListViewActivity.TYPE_LOAD_MORE, list.isEmpty() ? 0 : list.get(list.size() - 1).getId());
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // List positions include header rows, so the header count is subtracted to get the adapter
        // index; a null item is skipped.
        GameGift gift = adapter.getItem(position - searchView.getXListView().getHeaderViewsCount());
        if (gift != null) {
            GameGiftDetailsActivity.start(this, gift.getId());
        }
    }

    @Override
    protected void onDestroy() {
        // Cancelled before super so no pending search fires once the screen is being destroyed.
        searchTimer.cancel();
        super.onDestroy();
    }

    /**
     * The search box with its result list, which also shows a line of text (searching, no result,
     * error) over the list.
     */
    public static class GiftSearchView extends SearchListView {

        public GiftSearchView(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        /**
         * true shows the message through the list's empty view; false hides that view and ignores
         * message.
         */
        public void showMessage(boolean show, String message) {
            if (show) {
                getXListView().showEmptyView(0, message, null, null);
            } else {
                getXListView().hideEmptyView();
            }
        }
    }
}
