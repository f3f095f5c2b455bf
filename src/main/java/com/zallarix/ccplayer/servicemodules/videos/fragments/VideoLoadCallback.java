/*
 * Routes the answer to one topic-list request back to the fragment that sent it: a kept copy goes
 * on as it is, a server answer marked as a success goes on with the request's offset, and anything
 * else goes to the failure path with the server's message.
 */
package com.zallarix.ccplayer.servicemodules.videos.fragments;

import com.zallarix.ccplayer.servicemodules.videos.models.YXVideo;
import com.lzy.okcallback.LzyResponse;
import com.lzy.okcallback.ModelCallback;

import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Answer of the video topic list. The kept copy goes to onVideosLoaded, the server's answer to
 * onVideosFetched with the offset of the request, a failure to onLoadFailed.
 */
class VideoLoadCallback extends ModelCallback<LzyResponse<ArrayList<YXVideo>>> {
    final VideoFragment fragment;
    /**
     * The offset the request was sent with, handed back unchanged to onVideosFetched; refresh and
     * retry send 0.
     */
    final int offset;

    VideoLoadCallback(VideoFragment fragment, int offset) {
        this.fragment = fragment;
        this.offset = offset;
    }

    @Override
    public void onCacheSuccess(LzyResponse<ArrayList<YXVideo>> response, Call call) {
        super.onCacheSuccess(response, call);
        if (response != null) {
            fragment.onVideosLoaded(response);
        }
    }

    @Override
    public void onSuccess(LzyResponse<ArrayList<YXVideo>> response, Call call, Response rawResponse) {
        // An answer that arrives but is not marked a success counts as a failure, and a success
        // with no data becomes an empty list, so onVideosFetched never gets null.
        if (response != null && response.isSuccess()) {
            ArrayList<YXVideo> videos = response.getData();
            fragment.onVideosFetched(offset, videos == null ? new ArrayList<YXVideo>() : videos);
        } else {
            fragment.onLoadFailed(response != null ? response.getDesc() : "");
        }
    }

    @Override
    public void onFailure(LzyResponse<ArrayList<YXVideo>> response, Call call, Response rawResponse, Exception e) {
        // With no parsed answer the message is the empty string.
        fragment.onLoadFailed(response != null ? response.getDesc() : "");
    }
}
