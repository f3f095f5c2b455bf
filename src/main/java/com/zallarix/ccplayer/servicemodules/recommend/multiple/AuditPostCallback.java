/*
 * Handles the reply to an audit request from PostOperationHandler.handleOption. It toasts the
 * server's description and, on success, may broadcast the post's new state over EventBus for any
 * subscriber, keyed by the operation's uniId.
 */
package com.zallarix.ccplayer.servicemodules.recommend.multiple;

import com.zallarix.ccplayer.servicemodules.family.data.FamilyPostStateEvent;
import com.zallarix.ccplayer.servicemodules.family.models.FamilyPostOptionResultModel;
import com.zallarix.ccplayer.servicemodules.recommend.multiple.model.Operation;
import com.zallarix.widget.util.ToastUtil;
import com.lzy.okcallback.LzyResponse;
import com.lzy.okcallback.ModelCallback;

import org.greenrobot.eventbus.EventBus;

import okhttp3.Response;
import okhttp3.Call;

class AuditPostCallback extends ModelCallback<LzyResponse<FamilyPostOptionResultModel>> {
    final PostOperationHandler handler;
    /**
     * Kept only for its uniId, which tags the posted event.
     */
    final Operation operation;

    AuditPostCallback(PostOperationHandler handler, Operation operation) {
        this.handler = handler;
        this.operation = operation;
    }

    @Override
    public void onFailure(LzyResponse<FamilyPostOptionResultModel> data, Call call, Response rawResponse, Exception e) {
        ToastUtil.showToast(data.getDesc());
    }

    @Override
    public void onSuccess(LzyResponse<FamilyPostOptionResultModel> data, Call call, Response rawResponse) {
        ToastUtil.showToast(data.getDesc());
        FamilyPostOptionResultModel result = data.getData();
        // States 0 and -1 post no event. Any other value, for example 2, is sent on as the post's
        // new state.
        if (result.getNowState() != 0 && result.getNowState() != -1) {
            EventBus.getDefault().post(new FamilyPostStateEvent(operation.getUniId(), result.getNowState()));
        }
    }
}
