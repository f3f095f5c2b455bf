package com.zallarix.ccplayer.servicemodules.search.views;

import com.zallarix.ccplayer.servicemodules.threelayersvideo.models.ThirdLayerVideoList;
import com.zallarix.ccplayer.servicemodules.threelayersvideo.models.ThreeLayersVideoData;
import com.zallarix.ccplayer.servicemodules.threelayersvideo.models.VideoItemData;
import com.lzy.okcallback.LzyResponse;
import com.lzy.okcallback.ModelCallback;

import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Hands a page of the video search to SearchVideoFragment: the reply holds the videos in groups,
 * as the short videos list it extends reads them, flattened into rows.
 */
class SearchVideoCallback extends ModelCallback<LzyResponse<ThreeLayersVideoData>> {
    final SearchVideoFragment fragment;
    final int page;

    SearchVideoCallback(SearchVideoFragment fragment, int page) {
        this.fragment = fragment;
        this.page = page;
    }

    @Override
    public void onFailure(LzyResponse<ThreeLayersVideoData> lzyResponse, Call call, Response response, Exception e) {
        fragment.onLoadError(lzyResponse != null ? lzyResponse.getDesc() : "", e);
    }

    @Override
    public void onSuccess(LzyResponse<ThreeLayersVideoData> lzyResponse, Call call, Response response) {
        lzyResponse.getData().handleVideoList();
        ArrayList<VideoItemData> videoItemDatas = new ArrayList<>();
        for (ThirdLayerVideoList data : lzyResponse.getData().getThirdLayerVideoList()) {
            videoItemDatas.addAll(data.getVideoItemList());
        }
        // An empty page ends the load-more.
        fragment.onVideosLoaded(page, videoItemDatas, videoItemDatas.size() > 0);
    }
}
