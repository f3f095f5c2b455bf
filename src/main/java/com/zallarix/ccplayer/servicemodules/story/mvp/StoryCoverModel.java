/*
 * Fetches one page of story covers with OkGo and merges it into the title, categories and covers
 * kept on the instance. loadCovers sends the request tagged with owner. A success with data
 * applies it, then calls onResult(true) and onFinish; a failure calls onError, then onFinish. Page
 * 1 or lower restarts the cover list and higher pages append to it, so pages must be asked for in
 * order to keep the list ordered.
 */
package com.zallarix.ccplayer.servicemodules.story.mvp;


import com.lzy.okcallback.LzyResponse;
import com.lzy.okcallback.ModelCallback;
import com.lzy.okgo.OkGo;
import com.zallarix.ccplayer.api.ApiRequests;
import com.zallarix.ccplayer.api.ApiUrls;
import com.zallarix.ccplayer.base.TabViewPagerHelper;
import com.zallarix.ccplayer.servicemodules.story.models.StoryCoverData;
import com.zallarix.ccplayer.servicemodules.story.models.StoryCoverMember;

import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Loads the story covers of a competition page by page and keeps what was loaded: the title, the
 * categories and the covers of all pages so far (page 1 starts over).
 */
public class StoryCoverModel {

    /**
     * How a load ends: onResult or onError, then onFinish.
     */
    public interface Callback<T> {

        void onError(String msg, int result, Exception e);

        void onFinish();

        void onResult(boolean success);

    }

    private static final String PATH = "/story/cover/list";

    private String title;
    private final ArrayList<TabViewPagerHelper.ICategory> categories = new ArrayList<TabViewPagerHelper.ICategory>();
    private final ArrayList<StoryCoverMember> covers = new ArrayList<StoryCoverMember>();

    public void loadCovers(Object owner, final int cateId, String sort, final int pageId, String actionType, int activeId,
            final Callback<StoryCoverData> callback) {
        OkGo.get(ApiUrls.getBaseUrl() + PATH)
                .tag(owner)
                .headers(ApiRequests.getCurrentHeaders())
                .params("cateId", String.valueOf(cateId))
                .params("sort", sort)
                .params("page", String.valueOf(pageId))
                .params("actionType", actionType)
                .params("activeId", String.valueOf(activeId))
                .execute(new ModelCallback<LzyResponse<StoryCoverData>>() {
                    @Override
                    public void onSuccess(LzyResponse<StoryCoverData> response, Call call, Response rawResponse) {
                        StoryCoverData data = response.getData();
                        // A successful response without data is reported as onResult(false) and
                        // still ends with onFinish. The kept title, categories and covers stay as
                        // they were.
                        if (data == null) {
                            callback.onResult(false);
                        } else {
                            apply(data, pageId);
                            callback.onResult(true);
                        }
                        callback.onFinish();
                    }

                    @Override
                    public void onFailure(LzyResponse<StoryCoverData> response, Call call, Response rawResponse, Exception e) {
                        // With no parsed response the message is null and the code is -1.
                        callback.onError(response == null ? null : response.getDesc(),
                                response == null ? -1 : response.getCode(), e);
                        callback.onFinish();
                    }
                });
    }

    void apply(StoryCoverData data, int pageId) {
        // Example: page 1 with 10 covers leaves 10, page 2 with 8 more makes 18, and asking for
        // page 1 again drops back to its 10.
        if (pageId <= 1) {
            covers.clear();
        }
        // The title is overwritten on every page, even with null. The categories are replaced only
        // when the page carries some, so a later page without categories keeps the earlier ones.
        title = data.getTitle();
        if (!data.getCategories().isEmpty()) {
            categories.clear();
            categories.addAll(data.getCategories());
        }
        covers.addAll(data.getCovers());
    }

    public ArrayList<TabViewPagerHelper.ICategory> getCategories() {
        return categories;
    }

    public ArrayList<StoryCoverMember> getCovers() {
        return covers;
    }

    public String getTitle() {
        return title;
    }

}
