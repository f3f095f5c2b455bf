/*
 * Loads the short-video list for ShortVideosFragment. Each reply's ThreeLayersVideoData is first
 * prepared by handleVideoList, and then its groups are flattened, in order, into one list of
 * VideoItemData. A cache hit always calls the fragment's complete() but replaces its videos only
 * on an initial request. Network data goes to onVideosLoaded together with the request type, and
 * failures pass on the reply's description or "".
 */
package com.zallarix.ccplayer.servicemodules.videos.fragments;

import com.zallarix.ccplayer.base.BaseXListViewActivity;
import com.zallarix.ccplayer.servicemodules.threelayersvideo.models.ThirdLayerVideoList;
import com.zallarix.ccplayer.servicemodules.threelayersvideo.models.ThreeLayersVideoData;
import com.zallarix.ccplayer.servicemodules.threelayersvideo.models.VideoItemData;
import com.lzy.okcallback.LzyResponse;
import com.lzy.okcallback.ModelCallback;

import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Response;

class ShortVideosCallback extends ModelCallback<LzyResponse<ThreeLayersVideoData>> {
    final ShortVideosFragment fragment;
    final int requestType;

    ShortVideosCallback(ShortVideosFragment fragment, final int type) {
        this.fragment = fragment;
        requestType = type;
    }

    @Override
    public void onFailure(LzyResponse<ThreeLayersVideoData> lzyResponse, Call call, Response response, Exception e) {

        handleFailure(lzyResponse, call, response, e);

    }

    @Override
    public void onSuccess(LzyResponse<ThreeLayersVideoData> lzyResponse, Call call, Response response) {

        handleSuccess(lzyResponse, call, response);

    }

    @Override
    public void onCacheSuccess(LzyResponse<ThreeLayersVideoData> lzyResponse, Call call) {
        handleCacheSuccess(lzyResponse, call);
    }

    public void handleFailure(LzyResponse<ThreeLayersVideoData> lzyResponse, Call call, Response response, Exception e) {

        fragment.onLoadError(lzyResponse != null ? lzyResponse.getDesc() : "", e);

    }

    public void handleCacheSuccess(LzyResponse<ThreeLayersVideoData> tagVideosLzyResponse, Call call) {
        super.onCacheSuccess(tagVideosLzyResponse, call);
        // complete() runs on every cache hit, before the type check, so it runs even when the
        // cached rows are not used.
        fragment.complete();
        if (BaseXListViewActivity.isTypeInit(requestType)) {
            // handleVideoList runs before the groups are read, as it does in handleSuccess, so
            // both paths flatten the data in the same state.
            tagVideosLzyResponse.getData().handleVideoList();
            ArrayList<VideoItemData> videoItemDatas = new ArrayList<>();
            for (ThirdLayerVideoList data : tagVideosLzyResponse.getData().getThirdLayerVideoList()) {
                videoItemDatas.addAll(data.getVideoItemList());
            }
            fragment.replaceVideos(videoItemDatas);
        }
    }

    public void handleSuccess(LzyResponse<ThreeLayersVideoData> tagVideosLzyResponse, Call call, Response response) {
        tagVideosLzyResponse.getData().handleVideoList();
        ArrayList<VideoItemData> videoItemDatas = new ArrayList<>();
        // Groups are joined in order: groups of 3 and 2 videos give 5 items, with the first
        // group's videos first. hasMore below is then true; no groups, or only empty ones, give
        // false.
        for (ThirdLayerVideoList data : tagVideosLzyResponse.getData().getThirdLayerVideoList()) {
            videoItemDatas.addAll(data.getVideoItemList());
        }
        fragment.onVideosLoaded(requestType, videoItemDatas, videoItemDatas.size() > 0);
    }
}
