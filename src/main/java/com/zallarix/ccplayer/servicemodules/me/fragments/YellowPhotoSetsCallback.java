package com.zallarix.ccplayer.servicemodules.me.fragments;

import com.zallarix.ccplayer.servicemodules.photowall.models.YellowPhotoSet;
import com.lzy.okcallback.LzyResponse;

import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Response;

/**
 * The first page of photo sets for YellowFragment: it replaces the list; a failure shows the
 * network-error view over an empty list, or the network-error footer under a filled one.
 */
class YellowPhotoSetsCallback extends com.lzy.okcallback.ModelCallback<LzyResponse<ArrayList<YellowPhotoSet>>> {
    final YellowFragment fragment;

    YellowPhotoSetsCallback(YellowFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(LzyResponse<ArrayList<YellowPhotoSet>> response, Call call, Response raw) {
        fragment.loading = false;
        if (response.getData() == null) {
            response.setData(new ArrayList<YellowPhotoSet>());
        }
        fragment.hasMore = response.getData().size() >= 20;
        fragment.onPhotoSetsLoaded(response);
    }

    @Override
    public void onFailure(LzyResponse<ArrayList<YellowPhotoSet>> response, Call call, Response raw, Exception e) {
        fragment.loading = false;
        fragment.refreshView.onRefreshComplete();
        if (fragment.photoSets.isEmpty()) {
            fragment.showNetworkError();
        } else {
            fragment.setFooterState(3);
        }
    }
}
