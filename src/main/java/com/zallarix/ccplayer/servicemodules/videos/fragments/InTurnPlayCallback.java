/*
 * Handles the tag-video reply behind InTurnPlayFragment. The video now playing is pulled out of
 * the returned list; when the fragment asks for it and has an adapter, that video is added to the
 * adapter instead. The remaining videos go to onVideosLoaded. On an initial request (type 0),
 * InTurnPlayScrollTask is then posted to run half a second later.
 */
package com.zallarix.ccplayer.servicemodules.videos.fragments;

import com.zallarix.ccplayer.api.ApiRequests;
import com.zallarix.ccplayer.servicemodules.threelayersvideo.models.VideoItemData;
import com.zallarix.ccplayer.servicemodules.videos.models.TagVideos;
import com.lzy.okcallback.LzyResponse;
import com.lzy.okcallback.ModelCallback;

import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Response;

class InTurnPlayCallback extends ModelCallback<LzyResponse<TagVideos>> {
    final InTurnPlayFragment fragment;
    final int requestType;

    InTurnPlayCallback(InTurnPlayFragment fragment, int requestType) {
        this.fragment = fragment;
        this.requestType = requestType;
    }

    @Override
    public void onFailure(LzyResponse<TagVideos> lzyResponse, Call call, Response response, Exception e) {

        handleFailure(lzyResponse, call, response, e);
    }

    @Override
    public void onSuccess(LzyResponse<TagVideos> lzyResponse, Call call, Response response) {

        handleSuccess(lzyResponse, call, response);
    }

    public void handleFailure(LzyResponse<TagVideos> lzyResponse, Call call, Response response, Exception e) {

        fragment.onLoadError(ApiRequests.getResponseDesc(lzyResponse), e);

    }

    public void handleSuccess(LzyResponse<TagVideos> tagVideosLzyResponse, Call call, Response response) {
        ArrayList<VideoItemData> list = tagVideosLzyResponse.getData().getRecommendDatas();
        // Only the first item with the current id is removed. The loop breaks at once, because
        // continuing a for-each over a list it has just changed would throw
        // ConcurrentModificationException.
        for (VideoItemData data : list) {
            if (data.getId() == fragment.currentVideoId) {
                if (fragment.needUploadVideoId && fragment.adapter != null) {
                    fragment.adapter.addVideo(data);
                }
                list.remove(data);
                break;
            }
        }
        boolean hasMore = list.size() > 0;
        // Example: the reply holds only the current video, so the list ends empty and hasMore is
        // false. It becomes true only on an initial request (type 0) with needUploadVideoId set.
        if (requestType == 0 && fragment.needUploadVideoId) {
            hasMore = true;
        }
        fragment.onVideosLoaded(2, list, hasMore);

        if (requestType == 0) {
            fragment.getListView().postDelayed(new InTurnPlayScrollTask(this), 500);
        }
    }
}
