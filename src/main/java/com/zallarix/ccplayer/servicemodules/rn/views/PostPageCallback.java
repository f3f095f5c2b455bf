/*
 * Routes the reply to a request whose payload is a String back to a PostActionHandler. Both
 * library hooks forward to onFail and onData, and the paged flag chosen at construction decides
 * which handler method gets the data.
 */
package com.zallarix.ccplayer.servicemodules.rn.views;

import com.zallarix.util.AppInfoUtil;
import com.cyrovel.youxin.R;
import com.lzy.okcallback.LzyResponse;
import com.lzy.okcallback.ModelCallback;

import okhttp3.Call;
import okhttp3.Response;

class PostPageCallback extends ModelCallback<LzyResponse<String>> {
    final PostActionHandler view;
    final boolean paged;
    final int page;
    PostPageCallback(PostActionHandler view, boolean paged, int page) {
        this.view = view;
        this.paged = paged;
        this.page = page;
    }

    @Override
    public void onFailure(LzyResponse<String> o, Call call, Response response, Exception e) {
        // The raw LzyResponse cast only lets the typed library hook reuse the shared onFail path.
        onFail((LzyResponse) o, call, response, e);
    }

    @Override
    public void onSuccess(LzyResponse<String> o, Call call, Response response) {
        onData((LzyResponse) o, call, response);
    }

    public void onFail(LzyResponse<String> lk, Call call, Response response, Exception e) {
        // With no response object, the handler gets code -1000000 and the localized network-error
        // text instead of a server code and description.
        view.onRequestFail(lk != null ? lk.getCode() : -1000000,
                lk != null? lk.getDesc() : AppInfoUtil.getStringSafe(R.string.net_error_tips));
    }

    public void onData(LzyResponse<String> lk, Call call, Response response) {
        // A paged callback reports page - 1, so one built with page 3 passes 2 to onTopRedSuccess.
        if (paged)
            view.onTopRedSuccess(lk.getData(), page - 1);
        else
            view.onTopSuccess(lk.getData());
    }
}
