/*
 * A short-video list turned into a search tab. requestVideos sends the current key with the page
 * and lastId to ApiRequests.searchVideos, and SearchVideoCallback handles the reply. The key comes
 * from setKeyword or from the "searchKey" argument, and bindData hands it to the adapter. When the
 * page is hidden, requests tagged with the adapter are cancelled and every video player is
 * released.
 */
package com.zallarix.ccplayer.servicemodules.search.views;

import android.os.Bundle;
import android.text.TextUtils;

import com.zallarix.ccplayer.api.ApiRequests;
import com.zallarix.ccplayer.base.TabViewPagerHelper;
import com.zallarix.ccplayer.servicemodules.videos.cache.ShortVideosAdapter;
import com.zallarix.ccplayer.servicemodules.videos.fragments.ShortVideosFragment;
import com.zallarix.widget.video.VideoPlayerStandard;
import com.lzy.okgo.OkGo;

public class SearchVideoFragment extends ShortVideosFragment implements SearchPageContract {

    protected String searchKey;

    /**
     * The return type is the base fragment, so callers must cast to use the search methods.
     */
    public static ShortVideosFragment newInstance(String searchKey) {
        SearchVideoFragment fragment = new SearchVideoFragment();
        Bundle bundle = new Bundle();
        bundle.putString("searchKey", searchKey);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null && TextUtils.isEmpty(searchKey)) {
            // The key is read after super.onCreate and before bindData applies it to the adapter;
            // a key set (setKeyword) before the page started wins over the argument.
            searchKey = bundle.getString("searchKey");
        }
    }

    @Override
    public void setKeyword(String searchKey) {
        this.searchKey = searchKey;
        if (getAdapter() != null) {
            getAdapter().clear();
            ((ShortVideosAdapter) getAdapter()).setSearchKey(searchKey);
        }
    }

    @Override
    public void onSearch() {
        // Page 0 with lastId -1 requests the first page. This override of requestVideos does not
        // use categoryId.
        requestVideos(0, categoryId, -1L);
    }

    @Override
    public void onClear() {

    }

    @Override
    public String getKeyword() {
        return searchKey;
    }


    @Override
    protected void bindData() {
        super.bindData();
        setKeyword(searchKey);
    }

    @Override
    protected void bindScrollListener() {

    }

    @Override
    protected void onUserVisibleChanged(boolean visibility) {
        // Only hiding the page has an effect. In-flight requests tagged with the adapter are
        // cancelled so late replies do not fill a hidden page, and playback is stopped.
        if (!visibility) {
            if (getAdapter() != null) {
                OkGo.getInstance().cancelTag(getAdapter());
            }
            VideoPlayerStandard.releaseAllVideos();
        }
    }

    @Override
    public void refresh(int gId, TabViewPagerHelper.ICategory tabModel, boolean autoRefresh, boolean first) {
        // A search runs only when the list is still empty, so returning to a filled tab does not
        // reload it.
        if (getAdapter() != null && getAdapter().isEmpty()) {
            onSearch();
        }
    }

    @Override
    protected void requestVideos(int page, int categoryId, long lastId) {
        ApiRequests.searchVideos(this, searchKey, page, lastId,
                new SearchVideoCallback(this, page));
    }
}
