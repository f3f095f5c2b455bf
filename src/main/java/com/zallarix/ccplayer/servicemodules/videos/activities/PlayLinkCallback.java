package com.zallarix.ccplayer.servicemodules.videos.activities;

import android.text.TextUtils;

import com.zallarix.ccplayer.servicemodules.shares.ShareMsg;
import com.zallarix.widget.util.ToastUtil;
import com.lzy.okcallback.LzyResponse;
import com.lzy.okcallback.ModelCallback;

import okhttp3.Call;
import okhttp3.Response;

/**
 * The play link asked for by the detail page: it is kept on the page, and then put on the share
 * message when it was asked for sharing, or played when it was asked by the start button (no msg).
 */
class PlayLinkCallback extends ModelCallback<LzyResponse<String>> {

    final VideoDetailActivity activity;
    final ShareMsg msg;

    PlayLinkCallback(VideoDetailActivity activity, ShareMsg msg) {
        this.activity = activity;
        this.msg = msg;
    }

    @Override
    public void onSuccess(LzyResponse<String> response, Call call, Response rawResponse) {
        String link = response == null ? null : response.getData();
        if (response == null || !response.isSuccess() || TextUtils.isEmpty(link)) {
            onFailure(response, call, rawResponse, null);
            return;
        }
        activity.playLink = link;
        if (msg != null) {
            msg.mPlayLink = link;
        } else {
            activity.playVideo(link);
        }
    }

    /** Only the start button's request tells the user; a share goes out without the link. */
    @Override
    public void onFailure(LzyResponse<String> response, Call call, Response rawResponse, Exception e) {
        if (msg == null) {
            ToastUtil.show(response != null && !TextUtils.isEmpty(response.getDesc()) ? response.getDesc() : "获取视频地址失败");
        }
    }
}
