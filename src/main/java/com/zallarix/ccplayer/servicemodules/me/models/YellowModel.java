/*
 * Loads pages of photo sets into one list that getLocalData exposes and that the callbacks fill in
 * place. A refresh requests from id 0 and clears the list before adding the result, while other
 * loads pass the id of the last held set and append. Cached sets are shown only on an initial
 * load. A network response loaded from the top also records its first set's id in the app
 * settings.
 */
package com.zallarix.ccplayer.servicemodules.me.models;

import com.zallarix.ccplayer.api.ApiRequests;
import com.zallarix.ccplayer.base.BaseXListViewActivity;
import com.zallarix.ccplayer.servicemodules.photowall.models.YellowPhotoSet;
import com.zallarix.ccplayer.settings.AppSettings;
import com.zallarix.util.ListUtil;
import com.lzy.okcallback.LzyResponse;
import com.lzy.okcallback.ModelCallback;

import java.util.ArrayList;

import okhttp3.Response;
import okhttp3.Call;

public class YellowModel implements IPhotoModel<YellowPhotoSet> {
    ArrayList<YellowPhotoSet> mPhotoSets = new ArrayList<>();

    @Override
    public void getData(final Object obj, final int loadType, final GetDataCallBack getDataCallBack) {
        int id = 0;
        // Any non-refresh load continues after the last held set; with an empty list, the id stays
        // 0 as it would for a refresh.
        if (!BaseXListViewActivity.isTypeRefresh(loadType)) {
            YellowPhotoSet last = ListUtil.getLast(mPhotoSets);
            if (null != last)
                id = last.getId();
        }

        ApiRequests.getYellowPhotoSets(obj, loadType, 20, id, new ModelCallback<LzyResponse<ArrayList<YellowPhotoSet>>>() {

            @Override
            public void convertSuccessAfter(LzyResponse<ArrayList<YellowPhotoSet>> response, Call call, Response
                    response2, boolean fromCache) {
                // This runs for both cached and network responses, and for every load type. It
                // stores the id of the first set of a network response loaded from the top as the newest id.
                super.convertSuccessAfter(response, call, response2, fromCache);
                if (!fromCache && (BaseXListViewActivity.isTypeRefresh(loadType) || BaseXListViewActivity.isTypeInit(loadType))
                        && null != response.getData() && response.getData().size() > 0) {
                    AppSettings.setCosPlayNewestId((long) response.getData().get(0).getId());
                }
            }

            @Override
            public void onCacheSuccess(LzyResponse<ArrayList<YellowPhotoSet>> response, Call call) {
                if (BaseXListViewActivity.isTypeInit(loadType)) {
                    mPhotoSets.clear();
                    mPhotoSets.addAll(response.getData());
                    getDataCallBack.onGetCacheSuccess(mPhotoSets);
                }
            }

            @Override
            public void onSuccess(LzyResponse<ArrayList<YellowPhotoSet>> response, Call call, Response response2) {
                ArrayList<YellowPhotoSet> sets = response.getData();
                if (BaseXListViewActivity.isTypeRefresh(loadType)) {
                    mPhotoSets.clear();
                }

                mPhotoSets.addAll(sets);
                // The callback gets the response description and whether this page was non-empty;
                // the sets themselves are read through getLocalData.
                getDataCallBack.onGetDataSuccess(ApiRequests.getResponseDesc(response), !sets.isEmpty());
            }

            @Override
            public void onFailure(LzyResponse<ArrayList<YellowPhotoSet>> response, Call call, Response response2, Exception
                    e) {
                getDataCallBack.onGetDataFail(ApiRequests.getResponseDesc(response), ApiRequests.getResponseCode(response), e);
            }
        });
    }

    @Override
    public ArrayList<YellowPhotoSet> getLocalData() {
        // Returns the live list rather than a copy, so it changes with each later load.
        return mPhotoSets;
    }
}
