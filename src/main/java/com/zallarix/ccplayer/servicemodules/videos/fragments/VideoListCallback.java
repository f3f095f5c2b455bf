/*
 * Receives tag-video replies for VideoListFragment. On an initial request, cached data fills the
 * list through setVideoList. Network data goes to onVideoListLoaded, and failures go to
 * showLoadError with the description or "". loadMode carries the fragment's page step, which
 * decides there whether rows replace or extend the list; requestType drives the cache check and
 * the category broadcast.
 */
package com.zallarix.ccplayer.servicemodules.videos.fragments;

import com.zallarix.ccplayer.base.BaseXListViewActivity;
import com.zallarix.ccplayer.servicemodules.videos.events.CategoriesEvent;
import com.zallarix.ccplayer.servicemodules.videos.models.TagVideos;
import com.lzy.okcallback.LzyResponse;
import com.lzy.okcallback.ModelCallback;

import org.greenrobot.eventbus.EventBus;

import okhttp3.Call;
import okhttp3.Response;

class VideoListCallback extends ModelCallback<LzyResponse<TagVideos>> {
    final VideoListFragment fragment;
    /**
     * The constructor takes requestType before loadMode, the reverse of this declaration. The
     * fragment passes its type first, then its page step.
     */
    final int loadMode, requestType;

    VideoListCallback(VideoListFragment fragment, int requestType, int loadMode) {
        this.fragment = fragment;
        this.requestType = requestType;
        this.loadMode = loadMode;
    }

    @Override
    public void onFailure(LzyResponse<TagVideos> lzyResponse, Call call, Response response, Exception e) {

        handleFailure(lzyResponse, call, response, e);

    }

    @Override
    public void onSuccess(LzyResponse<TagVideos> lzyResponse, Call call, Response response) {

        handleSuccess(lzyResponse, call, response);
    }

    @Override
    public void onCacheSuccess(LzyResponse<TagVideos> tagVideosLzyResponse, Call call) {
        handleCacheSuccess(tagVideosLzyResponse, call);
    }

    public void handleFailure(LzyResponse<TagVideos> lzyResponse, Call call, Response response, Exception e) {

        fragment.showLoadError(lzyResponse != null ? lzyResponse.getDesc() : "", e);

    }

    public void handleCacheSuccess(LzyResponse<TagVideos> tagVideosLzyResponse, Call call) {
        super.onCacheSuccess(tagVideosLzyResponse, call);
        if (BaseXListViewActivity.isTypeInit(requestType)) {
            fragment.setVideoList(tagVideosLzyResponse.getData().getRecommendDatas());
        }
    }

    public void handleSuccess(LzyResponse<TagVideos> tagVideosLzyResponse, Call call, Response response) {
        // on a visible pull-down refresh, publish the categories at most once every 5 seconds
        if (fragment.userVisible && requestType == 1 && System.currentTimeMillis() - fragment.lastLoadTime > 5000) {
            // Example: lastLoadTime starts at 0, so the first visible refresh posts the
            // categories. A second refresh 3000 ms later is skipped, and one 6000 ms later posts
            // again.
            fragment.lastLoadTime = System.currentTimeMillis();
            EventBus.getDefault().post(new CategoriesEvent(tagVideosLzyResponse.getData().getCategories()));
        }
        fragment.onVideoListLoaded(loadMode, tagVideosLzyResponse.getData().getRecommendDatas());
    }
}
