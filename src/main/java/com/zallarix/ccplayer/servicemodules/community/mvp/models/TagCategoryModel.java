/*
 * Fetches a game's category tabs through the same fetchFlagged request HotSpaceModel uses, keeping
 * only the categories of the decoded HotSpace. Each cache or server hit refills mCategories, and
 * isEmpty and getCategorySize report on that list.
 */
package com.zallarix.ccplayer.servicemodules.community.mvp.models;

import com.zallarix.ccplayer.api.ApiRequests;
import com.zallarix.ccplayer.base.TabViewPagerHelper;
import com.lzy.okcallback.LzyResponse;
import com.lzy.okcallback.ModelCallback;

import java.util.ArrayList;

import okhttp3.Response;
import okhttp3.Call;

public class TagCategoryModel implements ICategoryModel{

    ArrayList<TabViewPagerHelper.ICategory> mCategories = new ArrayList<>();

    @Override
    public void getCategories(Object tag, int gId, final GetCategoryCallback callback) {

        // The game id goes where HotSpaceModel passes loadType, with fixed values 1 and 0.
        ApiRequests.fetchFlagged(tag, gId, 1, 0, new ModelCallback<LzyResponse<HotSpace>>() {
            @Override
            public void onSuccess(LzyResponse<HotSpace> s, Call call, Response response) {

                // Clear then addAll keeps the same ArrayList, so a list handed to
                // callback.onSuccess earlier shows the new contents.
                mCategories.clear();
                mCategories.addAll(s.getData().getCategories());
                callback.onSuccess(mCategories);
            }

            @Override
            public void onCacheSuccess(LzyResponse<HotSpace> s, Call call) {

                // Cache hits use the same onSuccess as server hits, so the callback cannot tell
                // them apart.
                mCategories.clear();
                mCategories.addAll(s.getData().getCategories());
                callback.onSuccess(mCategories);
            }

            @Override
            public void onFailure(LzyResponse<HotSpace> s, Call call, Response response, Exception e) {
                // Only the description is forwarded; the code and exception are dropped.
                callback.onFail(ApiRequests.getResponseDesc(s));
            }
        });

    }

    @Override
    public boolean isEmpty() {
        return mCategories.isEmpty();
    }

    @Override
    public int getCategorySize() {
        return mCategories.size();
    }
}
