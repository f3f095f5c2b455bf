/*
 * Handles the reply to a next-page request by writing straight into the fragment's loading and
 * hasMore flags, which the scroll listener checks before it asks for another page.
 */
package com.zallarix.ccplayer.servicemodules.me.fragments;

import com.zallarix.ccplayer.servicemodules.photowall.models.YellowPhotoSet;
import com.lzy.okcallback.LzyResponse;

import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Response;

/**
 * A later page of photo sets for YellowFragment: appended to the list; a failure shows the
 * network-error footer.
 */
class YellowMorePhotoSetsCallback extends com.lzy.okcallback.ModelCallback<LzyResponse<ArrayList<YellowPhotoSet>>> {
    final YellowFragment fragment;

    YellowMorePhotoSetsCallback(YellowFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(LzyResponse<ArrayList<YellowPhotoSet>> response, Call call, Response raw) {
        // A missing data list becomes an empty page, so the size check below never meets null and
        // the fragment always gets a list.
        ArrayList<YellowPhotoSet> page = response.getData() != null ? response.getData() : new ArrayList<YellowPhotoSet>();
        fragment.loading = false;
        // A page of 20 or more counts as full: 20 sets leave hasMore true, while 7 set it false
        // and stop further page loads.
        fragment.hasMore = page.size() >= 20;
        fragment.onMorePhotoSetsLoaded(page);
    }

    @Override
    public void onFailure(LzyResponse<ArrayList<YellowPhotoSet>> response, Call call, Response raw, Exception e) {
        fragment.loading = false;
        fragment.refreshView.onRefreshComplete();
        fragment.setFooterState(3);
    }
}
