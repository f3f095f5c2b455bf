/*
 * Reports the result of adding the post to the user's collection to the fragment, passing the new
 * collection id on success.
 */
package com.zallarix.ccplayer.servicemodules.community.fragments;

import com.zallarix.ccplayer.servicemodules.me.models.MyCollection;
import com.zallarix.util.AppInfoUtil;
import com.cyrovel.youxin.R;
import com.lzy.okcallback.LzyResponse;
import com.lzy.okcallback.ModelCallback;

import okhttp3.Call;
import okhttp3.Response;

class CollectCallback extends ModelCallback<com.lzy.okcallback.LzyResponse<MyCollection>> {
    final WebSubjectArticleFragment fragment;

    CollectCallback(WebSubjectArticleFragment fragment) {
        super();
        this.fragment = fragment;
    }

    public void onSuccess(LzyResponse<MyCollection> response, Call call, Response response2) {
        final MyCollection myCollection = response.getData();
        fragment.onCollectSuccess(myCollection.getId());
    }

    public void onFailure(LzyResponse<MyCollection> response, Call call, Response response2, Exception e) {
        // With no response, the code becomes -1000000 and the message becomes the localized
        // network error text; otherwise both come from the server reply.
        final int code = response != null ? response.getCode() : -1000000;
        final String msg = response != null ? response.getDesc() : AppInfoUtil.getStringSafe(R.string.net_error_tips);
        fragment.onCollectFail(code, msg);
    }
}
