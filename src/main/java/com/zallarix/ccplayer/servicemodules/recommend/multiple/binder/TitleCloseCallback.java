/*
 * Completes the close request from TitleClickListener. Both outcomes toast the server's
 * description. On success it asks the binder's PostOperationHandler to remove the post with the
 * tag array id that the RecommendItem reports.
 */
package com.zallarix.ccplayer.servicemodules.recommend.multiple.binder;

import com.zallarix.widget.util.ToastUtil;
import com.zallarix.ccplayer.servicemodules.recommend.multiple.model.BaseUnifyResult;
import com.lzy.okcallback.LzyResponse;

import okhttp3.Response;

class TitleCloseCallback extends com.lzy.okcallback.ModelCallback<LzyResponse<BaseUnifyResult>> {

    final TitleClickListener listener;

    TitleCloseCallback(TitleClickListener titleClickListener) {
        listener = titleClickListener;
    }

    @Override
    public void onSuccess(LzyResponse<BaseUnifyResult> zyResponse, okhttp3.Call call, Response response) {
        ToastUtil.show(zyResponse.getDesc());
        // The tag array id is read when the response arrives, from the RecommendItem captured at
        // bind time.
        listener.binder.adapter.removePost(listener.tagAdapter.getTagArrayId());
    }

    @Override
    public void onFailure(LzyResponse<BaseUnifyResult> zyResponse, okhttp3.Call call, Response response, Exception e) {
        ToastUtil.show(zyResponse.getDesc());
    }
}
