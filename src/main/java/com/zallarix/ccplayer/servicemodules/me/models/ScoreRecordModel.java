/*
 * Pages through transaction records from the server and keeps the merged list in one
 * TransactionRecordModelList that every callback reads and writes. getRecord picks its request
 * parameters from the load type: a refresh starts from id 0, otherwise the id of the last held
 * record is sent so the next page follows it. Cached data is used only on an initial load, a
 * refresh replaces the held list, and any other load appends to it. The same list object is then
 * passed back to the caller each time.
 */
package com.zallarix.ccplayer.servicemodules.me.models;

import com.zallarix.ccplayer.api.ApiRequests;
import com.zallarix.ccplayer.base.BaseXListViewActivity;
import com.zallarix.ccplayer.base.DataLoader;
import com.zallarix.util.ListUtil;
import com.lzy.okcallback.LzyResponse;
import com.lzy.okcallback.ModelCallback;

import java.util.ArrayList;

import okhttp3.Response;
import okhttp3.Call;

public class ScoreRecordModel implements DataLoader {
    private static final int RECORDS = 8;

    public static final int ALL = 15;
    private static final int BASE = 1;

    private static final int SIGN_DAY = (BASE << 1);
    private static final int SIGN_ARRAY = (SIGN_DAY << 1);
    private static final int POINTS = BASE;
    /**
     * Shared by all callbacks of getRecord: init replaces its content, and later pages are
     * appended to its list.
     */
    TransactionRecordModelList mData = new TransactionRecordModelList();
    private int mType;

    public ScoreRecordModel(int type) {
        mType = type;
    }

    /**
     * Returns 0 when ListUtil.getLast yields null, which is the same start id a refresh sends.
     */
    private int getLastId() {
        TransactionRecord last = ListUtil.getLast(mData.getData());
        return last == null ? 0 : last.id;
    }


    public void getRecord(Object tag, final int loadType, final DataLoader.DataCallback<TransactionRecordModelList>
            callBack) {

        // 刷新时 mType 为 1 使用 9，否则使用 ALL；加载更多使用 RECORDS
        ApiRequests.getTransactionRecords(tag,
                BaseXListViewActivity.isTypeRefresh(loadType) ? mType == 1 ? 9 : ALL : RECORDS,
                loadType, BaseXListViewActivity.isTypeRefresh(loadType) ? 0 : getLastId(), 20, mType,
                new ModelCallback<LzyResponse<TransactionRecordModelList>>() {
                    @Override
                    public void onCacheSuccess(LzyResponse<TransactionRecordModelList> response, Call call) {
                        if (BaseXListViewActivity.isTypeInit(loadType)) {
                            mData.init(response.getData());
                            callBack.onGetCacheSuccess(mData);
                        }
                    }

                    @Override
                    public void onSuccess(LzyResponse<TransactionRecordModelList> response,
                                          Call call, Response response2) {
                        // A response without data reports the current list unchanged, with hasMore
                        // false.
                        if (response.getData() == null) {
                            callBack.onGetDataSuccess(mData, false);
                        } else {
                            ArrayList<TransactionRecord> records = (ArrayList<TransactionRecord>) response.getData().getData();
                            if (BaseXListViewActivity.isTypeRefresh(loadType)) {
                                mData.init(response.getData());
                            } else {
                                mData.getData().addAll(records);
                            }
                            // hasMore is true whenever this page held at least one record, so an
                            // empty page ends paging.
                            callBack.onGetDataSuccess(mData, !records.isEmpty());
                        }
                    }

                    @Override
                    public void onFailure(LzyResponse<TransactionRecordModelList> response,
                                          Call call, Response response2, Exception e) {
                        callBack.onGetDataFail(ApiRequests.getResponseDesc(response),
                                ApiRequests.getResponseCode(response),
                                e);
                    }
                });
    }

    public ArrayList<TransactionRecord> getInitData() {
        // Falls back to a new empty list so callers get no null; otherwise it is the same list the
        // callbacks modify.
        return mData != null && mData.getData() != null ? (ArrayList<TransactionRecord>) mData.getData() : new ArrayList<TransactionRecord>();
    }
}
