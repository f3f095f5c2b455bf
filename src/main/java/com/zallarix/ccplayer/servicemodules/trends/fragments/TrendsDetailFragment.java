/*
 * Shows a single trends item by reusing the list fragment: its list url is the detail path, and
 * each load asks for the item id taken from the arguments.
 */
package com.zallarix.ccplayer.servicemodules.trends.fragments;

import android.os.Bundle;

import com.zallarix.ccplayer.api.ApiRequests;
import com.zallarix.ccplayer.api.ApiUrls;
import com.zallarix.ccplayer.servicemodules.trends.models.TrendsListCallback;
import com.lzy.okgo.OkGo;

import java.lang.ref.WeakReference;

/**
 * One trends item with all its likes and comments.
 */
public class TrendsDetailFragment extends BaseGameHubRefreshListViewFragment {

    static final String DETAIL_PATH = "/trends/detail";

    /**
     * Taken from the "cid" argument; it stays 0 when there are no arguments.
     */
    private int trendsId;

    public static TrendsDetailFragment newInstance(int trendsId) {
        TrendsDetailFragment fragment = new TrendsDetailFragment();
        Bundle args = new Bundle();
        args.putInt("cid", trendsId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            trendsId = getArguments().getInt("cid");
        }
    }

    @Override
    protected String getListUrl() {
        return ApiUrls.getBaseUrl() + DETAIL_PATH;
    }

    @Override
    public void loadTrends(boolean refresh) {
        // Always loads as a refresh with page type 0, whatever refresh says, so each answer
        // replaces the list.
        listCallback = new TrendsListCallback(true, 0, getListUrl(), trendsList, pendingTrends,
                new WeakReference<Object>(this));
        // Sends only the item id, with no lastId or num paging parameters.
        OkGo.get(getListUrl()).tag(this).headers(ApiRequests.getCurrentHeaders())
                .params("cid", String.valueOf(trendsId))
                .execute(listCallback);
    }
}
