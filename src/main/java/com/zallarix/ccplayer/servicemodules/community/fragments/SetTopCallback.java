/*
 * Handles the reply to a set-top request, using isCancelRed to choose which fragment handler gets
 * the server's string data.
 */
package com.zallarix.ccplayer.servicemodules.community.fragments;

import com.zallarix.util.AppInfoUtil;
import com.cyrovel.youxin.R;
import com.lzy.okcallback.LzyResponse;
import com.lzy.okcallback.ModelCallback;

import okhttp3.Call;
import okhttp3.Response;

class SetTopCallback extends ModelCallback<com.lzy.okcallback.LzyResponse<String>> {
    final WebSubjectArticleFragment fragment;

    final boolean isCancelRed;
    final int top;

    SetTopCallback(WebSubjectArticleFragment fragment, boolean isCancelRed, int top) {
        super();
        this.fragment = fragment;
        this.isCancelRed = isCancelRed;
        this.top = top;
    }

    public void onSuccess(LzyResponse<String> response, Call call, Response response2) {
        if (isCancelRed) {
            // On the isCancelRed path the handler gets top minus one, so a top of 2 is passed as
            // 1.
            fragment.handleSetTopRedSuccess(response.getData(), top - 1);
        } else {
            fragment.handleSetTopSuccess(response.getData());
        }
    }

    public void onFailure(LzyResponse<String> response, Call call, Response response2, Exception e) {
        final int code = response != null ? response.getCode() : -1000000;
        // Unlike the other callbacks here, the failure message comes from getData(), not
        // getDesc(); a null response gives -1000000 and the network error text.
        final String msg = response != null ? response.getData() : AppInfoUtil.getStringSafe(R.string.net_error_tips);
        fragment.handleSetTopFail(code, msg);
    }
}
