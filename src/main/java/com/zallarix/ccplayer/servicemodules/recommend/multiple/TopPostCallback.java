/*
 * Handles the reply to a pin or unpin request from PostOperationHandler.handleOption. Both
 * outcomes toast the server's description. On success it also posts the new pinned flag on
 * EventBus, picking the event type by the context the request came from.
 */
package com.zallarix.ccplayer.servicemodules.recommend.multiple;

import android.content.Context;

import com.zallarix.ccplayer.servicemodules.family.activities.ChannelDetailActivity;
import com.zallarix.ccplayer.servicemodules.family.data.ChannelTopEvent;
import com.zallarix.ccplayer.servicemodules.family.data.FamilyItemUpdateEvent;
import com.zallarix.ccplayer.servicemodules.family.models.FamilyPostOptionResultModel;
import com.zallarix.ccplayer.servicemodules.recommend.multiple.model.Operation;
import com.zallarix.widget.util.ToastUtil;
import com.lzy.okcallback.LzyResponse;
import com.lzy.okcallback.ModelCallback;

import org.greenrobot.eventbus.EventBus;

import okhttp3.Response;
import okhttp3.Call;

class TopPostCallback extends ModelCallback<LzyResponse<FamilyPostOptionResultModel>> {
    final PostOperationHandler handler;
    /**
     * The enabled parameter parsed in handleOption. It decides the flag sent on success, and the
     * reply body is not used for it.
     */
    final int topState;
    final Context context;
    final Operation operation;

    TopPostCallback(PostOperationHandler handler, int topState, Context context, Operation operation) {
        this.handler = handler;
        this.topState = topState;
        this.context = context;
        this.operation = operation;
    }

    @Override
    public void onFailure(LzyResponse<FamilyPostOptionResultModel> data, Call call, Response rawResponse, Exception e) {
        ToastUtil.showToast(data.getDesc());
    }

    @Override
    public void onSuccess(LzyResponse<FamilyPostOptionResultModel> data, Call call, Response rawResponse) {
        ToastUtil.showToast(data.getDesc());
        // Any value other than 1 becomes 0, so enabled 1 gives 1 while enabled 0 or 2 both give 0.
        int v = topState == 1 ? 1 : 0;
        // A ChannelDetailActivity gets a ChannelTopEvent. Every other context falls back to
        // FamilyItemUpdateEvent, unlike ElitePostCallback, which posts nothing for other contexts.
        if (context instanceof ChannelDetailActivity) {
            EventBus.getDefault().post(new ChannelTopEvent(operation.getUniId(), v));
        } else {
            EventBus.getDefault().post(new FamilyItemUpdateEvent(operation.getUniId(), v));
        }
    }
}
