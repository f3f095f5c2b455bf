package com.zallarix.ccplayer.servicemodules.recommend.multiple;

import android.content.Context;

import com.zallarix.ccplayer.servicemodules.family.activities.ChannelDetailActivity;
import com.zallarix.ccplayer.servicemodules.family.data.ChannelTopEvent;
import com.zallarix.ccplayer.servicemodules.family.data.FamilyItemUpdateEvent;
import com.zallarix.ccplayer.servicemodules.family.models.FamilyPostOptionResultModel;
import com.zallarix.ccplayer.servicemodules.recommend.multiple.model.Operation;
import com.zallarix.widget.util.ToastUtil;
import com.lzy.okcallback.LzyResponse;
import com.lzy.okcallback.b_2;

import org.greenrobot.eventbus.EventBus;

import okhttp3.an;
import okhttp3.f;

/**
 * Result of the top toggle. topState is the "enabled" value parsed in handleOption.
 */
class TopPostCallback extends b_2<LzyResponse<FamilyPostOptionResultModel>> {
    final PostOperationHandler handler;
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
    public void onFailure(LzyResponse<FamilyPostOptionResultModel> data, f call, an rawResponse, Exception e) {
        ToastUtil.showToast(data.getDesc());
    }

    @Override
    public void onSuccess(LzyResponse<FamilyPostOptionResultModel> data, f call, an rawResponse) {
        ToastUtil.showToast(data.getDesc());
        // Any topState other than 1 counts as 0. For example, 1 gives 1, while 0 or 2 give 0.
        int v = topState == 1 ? 1 : 0;
        // ChannelDetailActivity gets ChannelTopEvent. Every other context gets
        // FamilyItemUpdateEvent.
        if (context instanceof ChannelDetailActivity) {
            EventBus.a().d(new ChannelTopEvent(operation.getUniId(), v));
        } else {
            EventBus.a().d(new FamilyItemUpdateEvent(operation.getUniId(), v));
        }
    }
}
