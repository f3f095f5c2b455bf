/*
 * Handles the reply to the set-recommended request from PostOperationHandler.handleOption by
 * toasting the server's description on success or failure. The list itself is left as it is.
 */
package com.zallarix.ccplayer.servicemodules.recommend.multiple;

import com.zallarix.ccplayer.servicemodules.recommend.multiple.model.BaseUnifyResult;
import com.zallarix.widget.util.ToastUtil;
import com.lzy.okcallback.LzyResponse;
import com.lzy.okcallback.ModelCallback;

import okhttp3.Response;
import okhttp3.Call;

class AdminRecommendCallback extends ModelCallback<LzyResponse<BaseUnifyResult>> {
    final PostOperationHandler handler;

    AdminRecommendCallback(PostOperationHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onFailure(LzyResponse<BaseUnifyResult> response, Call call, Response rawResponse, Exception e) {
        ToastUtil.showToast(response.getDesc());
    }

    @Override
    public void onSuccess(LzyResponse<BaseUnifyResult> response, Call call, Response rawResponse) {
        // Unlike the delete callbacks, a success here neither removes the row nor posts an event.
        ToastUtil.showToast(response.getDesc());
    }
}
