/*
 * Turns replies for the hero recommendation list into VideoItemData rows and hands them to
 * HeroVideoListFragment. Each callback override passes its arguments unchanged to a public handle
 * method, and that method holds the logic. Every converted reply first runs
 * HomePageData.handleData. Cached data replaces the fragment's items only on an initial request,
 * and network data goes to handleLoadedItems. On failure, handleLoadError gets the reply's
 * description, or "" when there is no reply.
 */
package com.zallarix.ccplayer.servicemodules.videos.fragments;

import com.zallarix.ccplayer.base.BaseXListViewActivity;
import com.zallarix.ccplayer.servicemodules.home.models.HomePageData;
import com.zallarix.ccplayer.servicemodules.threelayersvideo.models.VideoItemData;
import com.lzy.okcallback.LzyResponse;
import com.lzy.okcallback.ModelCallback;

import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

class HeroVideoListCallback extends ModelCallback<LzyResponse<HomePageData>> {
    final HeroVideoListFragment fragment;
    /**
     * requestType decides whether cached data may replace the list. position is handed back
     * unchanged with each network result.
     */
    final int requestType, position;

    HeroVideoListCallback(HeroVideoListFragment fragment, int requestType, int position) {
        this.fragment = fragment;
        this.requestType = requestType;
        this.position = position;
    }

    @Override
    public void onFailure(LzyResponse<HomePageData> lzyResponse, Call call, Response response, Exception e) {
        handleFailure(lzyResponse, call, response, e);

    }

    @Override
    public void onSuccess(LzyResponse<HomePageData> lzyResponse, Call call, Response response) {
        handleSuccess(lzyResponse, call, response);
    }

    @Override
    public void onCacheSuccess(LzyResponse<HomePageData> lzyResponse, Call call) {
        handleCacheSuccess(lzyResponse, call);
    }

    @Override
    public void convertSuccessAfter(LzyResponse<HomePageData> data, Call call, Response response, boolean fromDiskCache) {
        handleConvertSuccess(data, call, response, fromDiskCache);
    }

    public void handleFailure(LzyResponse<HomePageData> lzyResponse, Call call, Response response, Exception e) {
        fragment.handleLoadError(lzyResponse != null ? lzyResponse.getDesc() : "", e);
    }

    public void handleCacheSuccess(LzyResponse<HomePageData> homePageDataLzyResponse, Call call) {
        super.onCacheSuccess(homePageDataLzyResponse, call);
        // Cached rows replace the list only when BaseXListViewActivity.isTypeInit accepts this
        // request's type. For any other type, a cache hit changes nothing here.
        if (BaseXListViewActivity.isTypeInit(requestType)) {
            List<VideoItemData> videoItemDatas =
                    VideoItemData.RecommendDataToVideoItemData(homePageDataLzyResponse.getData().getRecommendDatas());
            fragment.replaceVideoItems(videoItemDatas);
        }
    }

    public void handleConvertSuccess(LzyResponse<HomePageData> data, Call call, Response response, boolean fromDiskCache) {
        super.convertSuccessAfter(data, call, response, fromDiskCache);
        // handleData runs on every converted reply after the base class's own handling, whether
        // fromDiskCache is true or false.
        data.getData().handleData();
    }


    public void handleSuccess(LzyResponse<HomePageData> homePageDataLzyResponse, Call call, Response response) {
        fragment.handleLoadedItems(position,
                VideoItemData.RecommendDataToVideoItemData(homePageDataLzyResponse.getData().getRecommendDatas()));
    }
}
