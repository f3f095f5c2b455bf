/*
 * Hands one page of collections from the server to MyShoucangActivity, using the load type given
 * at construction to choose between the refresh path and the load-more path; a failure passes the
 * server's description on instead.
 */
package com.zallarix.ccplayer.servicemodules.me.activities;

import com.zallarix.ccplayer.api.ApiRequests;
import com.zallarix.ccplayer.base.BaseXListViewActivity;
import com.zallarix.ccplayer.servicemodules.me.models.MyCollection;
import com.lzy.okcallback.LzyResponse;

import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Response;

/**
 * One page of the account's collections for MyShoucangActivity: a refresh replaces the rows, a
 * load-more appends them.
 */
class CollectionsLoadCallback extends com.lzy.okcallback.ModelCallback<LzyResponse<ArrayList<MyCollection>>> {
    final MyShoucangActivity activity;
    final int type;

    CollectionsLoadCallback(MyShoucangActivity activity, int type) {
        this.activity = activity;
        this.type = type;
    }

    @Override
    public void onSuccess(LzyResponse<ArrayList<MyCollection>> response, Call call, Response raw) {
        // A reply without data is treated as an empty page, so neither activity method is ever
        // given null.
        ArrayList<MyCollection> page = response.getData() != null ? response.getData() : new ArrayList<MyCollection>();
        if (BaseXListViewActivity.isTypeRefresh(type)) {
            activity.onCollectionsLoaded(page);
        } else {
            activity.appendCollections(page);
        }
    }

    @Override
    public void onFailure(LzyResponse<ArrayList<MyCollection>> response, Call call, Response raw, Exception e) {
        // Refresh and load-more share this one failure path; type is not consulted here.
        activity.onLoadFailed(ApiRequests.getResponseDesc(response));
    }
}
