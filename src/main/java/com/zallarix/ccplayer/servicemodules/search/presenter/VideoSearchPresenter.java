/*
 * Runs a paged video search. search starts either the first page or the next one, and each request
 * goes through ApiRequests.searchVideos with a new VideoSearchCallback, which answers through
 * onVideosLoaded or onError. The loading flag allows one request at a time and is cleared in both
 * replies. The next page is anchored on the order key of the last stored SearchVideo, and page
 * decides whether a reply replaces or extends the stored list.
 */
package com.zallarix.ccplayer.servicemodules.search.presenter;

import com.zallarix.ccplayer.api.ApiRequests;
import com.zallarix.ccplayer.servicemodules.search.models.BaseSearchResultModel;
import com.zallarix.ccplayer.servicemodules.search.models.ISearchItemModel;
import com.zallarix.ccplayer.servicemodules.search.models.ISearchResultModel;
import com.zallarix.ccplayer.servicemodules.search.views.DataCallback;
import com.zallarix.ccplayer.servicemodules.videos.models.SearchVideo;

import java.util.ArrayList;
import java.util.List;

public class VideoSearchPresenter implements SearchTrigger<List<ISearchItemModel>> {
    private ISearchResultModel<List<ISearchItemModel>> model;
    private DataCallback<List<ISearchItemModel>> view;
    /**
     * Set to 1 for the first page and raised before each next-page request, so only replies while
     * it is 1 replace stored data.
     */
    private int page = 1;
    private int category;
    private boolean loading;
    private String query;

    public VideoSearchPresenter(DataCallback<List<ISearchItemModel>> view, int category) {
        this.view = view;
        this.category = category;
        this.model = new BaseSearchResultModel(0);
    }

    public void reset() {
        loading = false;
        page = 1;
        if (model.getSearchData() != null)
            model.getSearchData().clear();
    }

    @Override
    public void search(String key, int searchFor) {
        // A call made while a request is in flight is dropped, not queued. searchFor 0 restarts at
        // page 1, and any other value loads the next page.
        if (!loading) {
            this.query = key;
            loading = true;
            if (searchFor == 0)
                searchFirstPage(key);
            else
                searchNextPage(key);
        }
    }

    private boolean searchFirstPage(String key) {
        page = 1;
        requestVideos(key, 0L);
        return true;
    }

    private boolean searchNextPage(String key) {
        page++;
        List<ISearchItemModel> allData = model.getSearchData();
        // Each stored item is cast to SearchVideo to read its order key. For example, a last key
        // of 9000 sends 9000; with nothing stored it sends 0, as the first page does.
        long lastOrderKey = model.getSearchData().size() > 0
                ? ((SearchVideo) allData.get(allData.size() - 1)).getOrderKey() : 0L;
        requestVideos(key, lastOrderKey);
        return true;
    }

    private void requestVideos(String key, long lastOrderKey) {
        ApiRequests.searchVideos(this, category,
                key, lastOrderKey, new VideoSearchCallback(this));
    }

    public void onVideosLoaded(ArrayList<ISearchItemModel> videos) {
        // The first reply adopts the received list itself as model data. Later page-1 replies
        // clear before appending, and next pages append. The view receives only the new batch.
        if (model.getSearchData() == null)
            model.setSearchData((List) videos);
        else {
            if (page == 1)
                model.getSearchData().clear();
            model.getSearchData().addAll(videos);
        }
        view.onSuccess(videos, query, page);
        loading = false;
    }

    public void onError() {
        // Failure reports code 0 with an empty message. loading is reset afterwards, so another
        // search can start.
        view.onFailure(0, "");
        loading = false;
    }
}
