/*
 * Handles the reply to an unlock-post request, mirroring the lock callback. On success it shows a
 * message, marks the post unlocked with setLock(0) and refreshes the title. On failure it shows a
 * network message or defers to the fragment.
 */
package com.zallarix.ccplayer.servicemodules.community.fragments;

import android.text.TextUtils;

import com.zallarix.ccplayer.servicemodules.community.models.PostLock;
import com.zallarix.util.AppInfoUtil;
import com.zallarix.widget.util.ToastUtil;
import com.cyrovel.youxin.R;
import com.lzy.okcallback.LzyResponse;
import com.lzy.okcallback.ModelCallback;

import okhttp3.Call;
import okhttp3.Response;

class UnlockPostCallback extends ModelCallback<com.lzy.okcallback.LzyResponse<PostLock>> {
    final WebSubjectArticleFragment fragment;

    UnlockPostCallback(WebSubjectArticleFragment fragment) {
        super();
        this.fragment = fragment;
    }

    public void onSuccess(com.lzy.okcallback.LzyResponse<PostLock> response, Call call, Response response3) {
        // An empty server description is replaced by a fixed success text.
        ToastUtil.showToast(TextUtils.isEmpty(response.getDesc()) ? "取消锁帖成功" : response.getDesc());
        fragment.getHostData().getExtInfo().setLock(0);
        fragment.setTitle();
    }

    public void onFailure(LzyResponse<PostLock> response, Call call, Response response2, Exception e) {
        // A null response and code -1000000 both lead to the network-off text; other codes go with
        // their message to dealAsyncListenerFail.
        if (response == null || response.getCode() == -1000000) {
            ToastUtil.showToast(AppInfoUtil.getStringSafe(R.string.network_off_tips));
        } else {
            fragment.dealAsyncListenerFail(response.getCode(), response.getDesc());
        }
    }
}
