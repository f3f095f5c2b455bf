/*
 * Handles the reply to an elite add-or-remove request from PostOperationHandler.handleOption. It
 * toasts the server's description and, on success, posts the post's new state on EventBus. The
 * event type is chosen by which activity the context is, so only the matching screen's subscribers
 * receive it.
 */
package com.zallarix.ccplayer.servicemodules.recommend.multiple;

import android.content.Context;

import com.zallarix.ccplayer.servicemodules.family.activities.ChannelDetailActivity;
import com.zallarix.ccplayer.servicemodules.family.activities.FamilyDetailActivity;
import com.zallarix.ccplayer.servicemodules.family.data.FamilyDetailPostStateEvent;
import com.zallarix.ccplayer.servicemodules.family.data.FamilyNameCount;
import com.zallarix.ccplayer.servicemodules.family.models.FamilyPostOptionResultModel;
import com.zallarix.ccplayer.servicemodules.recommend.multiple.model.Operation;
import com.zallarix.widget.util.ToastUtil;
import com.lzy.okcallback.LzyResponse;
import com.lzy.okcallback.ModelCallback;

import org.greenrobot.eventbus.EventBus;

import okhttp3.Response;
import okhttp3.Call;

class ElitePostCallback extends ModelCallback<LzyResponse<FamilyPostOptionResultModel>> {
    final PostOperationHandler handler;
    /**
     * The context handed to handleOption. Its runtime class picks the event type in onSuccess.
     */
    final Context context;
    final Operation operation;

    ElitePostCallback(PostOperationHandler handler, Context context, Operation operation) {
        this.handler = handler;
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
        FamilyPostOptionResultModel resultModel = data.getData();
        // A state of -1 posts nothing, and any other state, including 0, goes out.
        if (resultModel.getNowState() != -1) {
            // A ChannelDetailActivity gets a FamilyNameCount event and a FamilyDetailActivity gets
            // a FamilyDetailPostStateEvent. Any other context gets only the toast.
            if (context instanceof ChannelDetailActivity) {
                EventBus.getDefault().post(new FamilyNameCount(operation.getUniId(), resultModel.getNowState()));
            } else if (context instanceof FamilyDetailActivity) {
                EventBus.getDefault().post(new FamilyDetailPostStateEvent(operation.getUniId(), resultModel.getNowState()));
            }
        }
    }
}
