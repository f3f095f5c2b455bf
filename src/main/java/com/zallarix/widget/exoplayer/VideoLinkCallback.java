package com.zallarix.widget.exoplayer;

import com.lzy.okcallback.LzyResponse;
import com.lzy.okcallback.SimpleFailureCallback;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Receives the playable link of the video; a failure lets the user try again.
 */
class VideoLinkCallback extends SimpleFailureCallback<LzyResponse<String>> {

    final YouXinPlayer player;

    VideoLinkCallback(YouXinPlayer player) {
        this.player = player;
    }

    @Override
    public void onSuccess(LzyResponse<String> response, Call call, Response rawResponse) {
        player.onVideoLinkReceived(response == null ? null : response.getData());
    }

    @Override
    public void onFailure(LzyResponse<String> response, Call call, Response rawResponse) {
        player.getLinkFail();
    }
}
