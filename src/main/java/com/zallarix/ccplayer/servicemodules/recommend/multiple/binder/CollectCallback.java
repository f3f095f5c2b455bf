/*
 * Finishes the collect request sent from GatherDetailClickListener. On success it toggles the
 * collected flag in the listener's GatherDetailModel and redraws the collect text from that model.
 * On failure it only shows the server's description as a toast.
 */
package com.zallarix.ccplayer.servicemodules.recommend.multiple.binder;

import com.zallarix.widget.util.ToastUtil;
import com.zallarix.ccplayer.servicemodules.recommend.multiple.model.BaseUnifyResult;
import com.lzy.okcallback.LzyResponse;

import okhttp3.Response;

class CollectCallback extends com.lzy.okcallback.ModelCallback<LzyResponse<BaseUnifyResult>>{

    final GatherDetailClickListener listener;

    CollectCallback(GatherDetailClickListener gatherDetailClickListener) {
        listener = gatherDetailClickListener;
    }

    @Override
    public void onSuccess(LzyResponse<BaseUnifyResult> zyResponse, okhttp3.Call call, Response response) {
        // The flag is toggled locally rather than read from the response: 1 becomes 0, and 0 or
        // any other value becomes 1.
        listener.gatherDetailModel.setIsMyCollect(listener.gatherDetailModel.getIsMyCollect() == 1? 0 : 1);
        listener.gatherView.setCollectTv(listener.gatherDetailModel.hasCollect());
    }

    @Override
    public void onFailure(LzyResponse<BaseUnifyResult> zyResponse, okhttp3.Call call, Response response, Exception e) {
        ToastUtil.show(zyResponse.getDesc());
    }
}
