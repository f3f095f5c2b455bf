/*
 * Handles the reply to a lock-post request. On success it shows a message, marks the post as
 * locked in the host data and refreshes the title. On failure it shows a network message or lets
 * the fragment handle the code.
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

class LockPostCallback extends ModelCallback<com.lzy.okcallback.LzyResponse<PostLock>> {
    final WebSubjectArticleFragment fragment;

    LockPostCallback(WebSubjectArticleFragment fragment) {
        super();
        this.fragment = fragment;
    }

    public void onSuccess(com.lzy.okcallback.LzyResponse<PostLock> response, Call call, Response response3) {
        // When the server sends no description, a fixed success text is shown instead.
        ToastUtil.showToastWithContext(fragment.getContext(), TextUtils.isEmpty(response.getDesc()) ? "锁帖成功" : response.getDesc());

        fragment.getHostData().getExtInfo().setLock(1);
        fragment.setTitle();
    }

    public void onFailure(LzyResponse<PostLock> response, Call call, Response response2, Exception e) {
        // A null response and code -1000000 are treated the same and show the network-off text;
        // any other code goes with its message to dealAsyncListenerFail.
        if (response == null || response.getCode() == -1000000) {
            ToastUtil.showToast(AppInfoUtil.getStringSafe(R.string.network_off_tips));
        } else {
            fragment.dealAsyncListenerFail(response.getCode(), response.getDesc());
        }
    }
}
