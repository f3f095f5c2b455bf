/*
 * Handles the reply to a pass-audit request from PostOperationHandler.handleOption. Both outcomes
 * toast the server's description, and a success broadcasts on EventBus that the post with the
 * operation's uniId is now in state 2.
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

class PassPostCallback extends ModelCallback<LzyResponse<FamilyPostOptionResultModel>> {
    final PostOperationHandler handler;
    final Operation operation;

    PassPostCallback(PostOperationHandler handler, Operation operation) {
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
        // Unlike AuditPostCallback, the state is fixed at 2 rather than read from the reply, so
        // the result body is not consulted.
        EventBus.getDefault().post(new FamilyPostStateEvent(operation.getUniId(), 2));
    }
}
