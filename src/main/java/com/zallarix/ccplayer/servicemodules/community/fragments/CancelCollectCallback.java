/*
 * Reports the result of a request that removes the post from the user's collection back to the
 * fragment, which does all the reacting; success ignores the response body.
 */
package com.zallarix.ccplayer.servicemodules.community.fragments;

import com.zallarix.ccplayer.servicemodules.me.models.MyCollection;
import com.zallarix.util.AppInfoUtil;
import com.cyrovel.youxin.R;
import com.lzy.okcallback.LzyResponse;
import com.lzy.okcallback.ModelCallback;

import okhttp3.Call;
import okhttp3.Response;

class CancelCollectCallback extends ModelCallback<com.lzy.okcallback.LzyResponse<MyCollection>> {
    final WebSubjectArticleFragment fragment;

    CancelCollectCallback(WebSubjectArticleFragment fragment) {
        super();
        this.fragment = fragment;
    }

    public void onSuccess(LzyResponse<MyCollection> response, Call call, Response response2) {
        fragment.onCanCelCollectSuccess();
    }

    public void onFailure(LzyResponse<MyCollection> response, Call call, Response response2, Exception e) {
        // With no response, the code becomes -1000000 and the message becomes the localized
        // network error text, so onCanCelCollectFail gets a code and a message in both cases.
        final int code = response != null ? response.getCode() : -1000000;
        final String msg = response != null ? response.getDesc() : AppInfoUtil.getStringSafe(R.string.net_error_tips);
        fragment.onCanCelCollectFail(code, msg);
    }}
