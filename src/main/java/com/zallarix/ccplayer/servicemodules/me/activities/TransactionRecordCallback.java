/*
 * Delivers one page of coin records to MyCurrencyActivity for the load type it was built with. A
 * cached answer is used only on the initial load and also sets the activity's hasCache flag. A
 * server answer goes to onRecordsLoaded, with an empty model when the data is null, and a failure
 * goes to onRequestFailed with the same type.
 */
package com.zallarix.ccplayer.servicemodules.me.activities;

import com.zallarix.ccplayer.base.BaseXListViewActivity;
import com.zallarix.ccplayer.servicemodules.me.models.TransactionRecordModelList;
import com.lzy.okcallback.LzyResponse;

import okhttp3.Call;
import okhttp3.Response;

/**
 * One page of coin records for MyCurrencyActivity; type is the load (0 first, 1 refresh, 2 more).
 * A cached first page is shown before the server answers.
 */
class TransactionRecordCallback extends com.lzy.okcallback.ModelCallback<LzyResponse<TransactionRecordModelList>> {
    final MyCurrencyActivity activity;
    final int type;

    TransactionRecordCallback(MyCurrencyActivity activity, int type) {
        this.activity = activity;
        this.type = type;
    }

    @Override
    public void onCacheSuccess(LzyResponse<TransactionRecordModelList> response, Call call) {
        // Cache is ignored for refresh and load-more, so stored data never replaces rows the user
        // already sees.
        if (BaseXListViewActivity.isTypeInit(type) && response.getData() != null) {
            activity.hasCache = true;
            activity.onRecordsLoaded(type, response.getData());
        }
    }

    @Override
    public void onSuccess(LzyResponse<TransactionRecordModelList> response, Call call, Response raw) {
        activity.onRecordsLoaded(type, response.getData() != null ? response.getData() : new TransactionRecordModelList());
    }

    @Override
    public void onFailure(LzyResponse<TransactionRecordModelList> response, Call call, Response raw, Exception e) {
        activity.onRequestFailed(type);
    }
}
