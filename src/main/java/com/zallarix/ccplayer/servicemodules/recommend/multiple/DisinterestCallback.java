/*
 * Handles the reply to the disinterest request from PostOperationHandler.handleOption. Both
 * outcomes toast the server's description, and a success also removes the post from the list.
 */
package com.zallarix.ccplayer.servicemodules.recommend.multiple;

import com.zallarix.ccplayer.servicemodules.recommend.multiple.model.BaseUnifyResult;
import com.zallarix.widget.util.ToastUtil;
import com.lzy.okcallback.LzyResponse;
import com.lzy.okcallback.ModelCallback;

import okhttp3.Response;
import okhttp3.Call;

class DisinterestCallback extends ModelCallback<LzyResponse<BaseUnifyResult>> {
    final PostOperationHandler handler;
    final String postId;

    DisinterestCallback(PostOperationHandler handler, String postId) {
        this.handler = handler;
        this.postId = postId;
    }

    @Override
    public void onFailure(LzyResponse<BaseUnifyResult> response, Call call, Response rawResponse, Exception e) {
        ToastUtil.showToast(response.getDesc());
    }

    @Override
    public void onSuccess(LzyResponse<BaseUnifyResult> response, Call call, Response rawResponse) {
        ToastUtil.showToast(response.getDesc());
        // Only a confirmed reply hides the post, and a failure leaves the row in place. removePost
        // drops every item whose tag array id equals postId.
        handler.removePost(postId);
    }
}
