package com.zallarix.ccplayer.servicemodules.recommend.multiple;

import com.zallarix.ccplayer.servicemodules.family.data.FamilyPostStateEvent;
import com.zallarix.ccplayer.servicemodules.family.models.FamilyPostOptionResultModel;
import com.zallarix.ccplayer.servicemodules.recommend.multiple.model.Operation;
import com.zallarix.widget.util.ToastUtil;
import com.lzy.okcallback.LzyResponse;
import com.lzy.okcallback.b_2;

import org.greenrobot.eventbus.EventBus;

import okhttp3.an;
import okhttp3.f;

/**
 * Result of an audit request. Either outcome shows the server's message.
 */
class AuditPostCallback extends b_2<LzyResponse<FamilyPostOptionResultModel>> {
    final PostOperationHandler handler;
    final Operation operation;

    AuditPostCallback(PostOperationHandler handler, Operation operation) {
        this.handler = handler;
        this.operation = operation;
    }

    @Override
    public void onFailure(LzyResponse<FamilyPostOptionResultModel> data, f call, an rawResponse, Exception e) {
        ToastUtil.showToast(data.getDesc());
    }

    @Override
    public void onSuccess(LzyResponse<FamilyPostOptionResultModel> data, f call, an rawResponse) {
        ToastUtil.showToast(data.getDesc());
        FamilyPostOptionResultModel result = data.getData();
        // A FamilyPostStateEvent is built only when nowState is neither 0 nor -1. For those two
        // values nothing further happens.
        if (result.getNowState() != 0 && result.getNowState() != -1) {
            EventBus.a().d(new FamilyPostStateEvent(operation.getUniId(), result.getNowState()));
        }
    }
}
