/*
 * Finishes the candy request sent from FooterClickListener. Both outcomes show the server's
 * description as a toast. On success it copies the returned candy state into the listener's shared
 * FooterModel and then repaints the footer view from that model.
 */
package com.zallarix.ccplayer.servicemodules.recommend.multiple.binder;

import com.zallarix.widget.util.ToastUtil;
import com.zallarix.ccplayer.servicemodules.recommend.multiple.model.CandyResult;
import com.lzy.okcallback.LzyResponse;

import okhttp3.Response;

class CandyCallback extends com.lzy.okcallback.ModelCallback<LzyResponse<CandyResult>> {

    final FooterClickListener listener;

    CandyCallback(FooterClickListener footerClickListener) {
        listener = footerClickListener;
    }

    @Override
    public void onSuccess(LzyResponse<CandyResult> zyResponse, okhttp3.Call call, Response response) {
        ToastUtil.show(zyResponse.getDesc());
        CandyResult candyResult = zyResponse.getData();
        // The model is written before the view refresh because the arguments to setCandy are read
        // back from the model.
        listener.footerModel.setIsMyCandy(candyResult.getIsMyCandy());
        listener.footerModel.setCandyNum(candyResult.getCandyNum());
        listener.footerView.setCandy(listener.footerModel.getCandyNumText(), listener.footerModel.isMyCandy(), true);
    }

    @Override
    public void onFailure(LzyResponse<CandyResult> zyResponse, okhttp3.Call call, Response response, Exception e) {
        ToastUtil.show(zyResponse.getDesc());
    }
}
