package com.zallarix.ccplayer.servicemodules.redenvelopes.models;

import com.zallarix.ccplayer.api.ApiRequests;
import com.zallarix.ccplayer.base.DataLoader;
import com.lzy.okcallback.LzyResponse;
import com.lzy.okcallback.ModelCallback;

import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Response;

/**
 * The red envelope records of a post, paged by the order key of the last record. loadType: 0
 * first load, 1 refresh, 2 next page.
 */
public class RedEnvelopesRecordModel {

    private final ArrayList<RedEnvelopesRecordList.RedEnvelopesRecord> mRecords = new ArrayList<>();

    public ArrayList<RedEnvelopesRecordList.RedEnvelopesRecord> getRecords() {
        return mRecords;
    }

    /**
     * A first load or refresh starts from order key "0" and replaces the records; a next page
     * continues after the last record and adds to them. The callback gets the page; its flag
     * tells whether the page held records (so more may follow).
     */
    public void loadRecords(Object tag, final int loadType, int id, final DataLoader.DataCallback callback) {
        final boolean fromStart = loadType != 2;
        String orderKey = "0";
        if (!fromStart && !mRecords.isEmpty()) {
            orderKey = mRecords.get(mRecords.size() - 1).getOrderKey();
        }
        ApiRequests.getRedEnvelopeHistory(tag, loadType, id, orderKey, new ModelCallback<LzyResponse<RedEnvelopesRecordList>>() {
            @Override
            public void onCacheSuccess(LzyResponse<RedEnvelopesRecordList> response, Call call) {
                if (fromStart && response != null && response.getData() != null) {
                    mRecords.clear();
                    mRecords.addAll(response.getData().getRecords());
                    callback.onGetCacheSuccess(response.getData());
                }
            }

            @Override
            public void onSuccess(LzyResponse<RedEnvelopesRecordList> response, Call call, Response httpResponse) {
                RedEnvelopesRecordList page = response.getData() == null ? new RedEnvelopesRecordList() : response.getData();
                if (fromStart) {
                    mRecords.clear();
                }
                mRecords.addAll(page.getRecords());
                callback.onGetDataSuccess(page, !page.getRecords().isEmpty());
            }

            @Override
            public void onFailure(LzyResponse<RedEnvelopesRecordList> response, Call call, Response httpResponse, Exception e) {
                callback.onGetDataFail(ApiRequests.getResponseDesc(response), ApiRequests.getResponseCode(response), e);
            }
        });
    }
}
