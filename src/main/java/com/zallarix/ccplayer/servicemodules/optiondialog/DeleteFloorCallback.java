/*
 * Receives the reply to a comment deletion started by DeleteFloorClickListener. On failure and on
 * success alike, it hands the reply to the ActionHost held by that listener's FloorActionDialog.
 */
package com.zallarix.ccplayer.servicemodules.optiondialog;

import com.zallarix.ccplayer.servicemodules.community.models.DeleteCommentModel;
import com.lzy.okcallback.LzyResponse;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Routes the delete result back to the ActionHost. The type argument makes the reply parse as
 * LzyResponse<DeleteCommentModel>.
 */
class DeleteFloorCallback extends com.lzy.okcallback.ModelCallback<LzyResponse<DeleteCommentModel>> {
    final DeleteFloorClickListener listener;
    /**
     * Holds the Recommend id that DeleteFloorClickListener passes in, and hands it back with a
     * successful reply.
     */
    final int floorId;

    DeleteFloorCallback(DeleteFloorClickListener owner, int floorId) {
        this.listener = owner;
        this.floorId = floorId;
    }

    @Override
    public void onFailure(LzyResponse<DeleteCommentModel> o, Call call, Response httpResponse, Exception e) {
        handleFailure(o, call, httpResponse, e);
    }

    @Override
    public void onSuccess(LzyResponse<DeleteCommentModel> o, Call call, Response httpResponse) {
        handleSuccess(o, call, httpResponse);
    }

    public void handleFailure(LzyResponse<DeleteCommentModel> response, Call call, Response httpResponse, Exception e) {
        // The host is reached through listener.delegate.communityDelegate. It is non-null here
        // because DeleteFloorClickListener is only created while that host is set.
        listener.delegate.communityDelegate.handleDelCommentFail(response);
    }

    public void handleSuccess(LzyResponse<DeleteCommentModel> response, Call call, Response httpResponse) {
        this.listener.delegate.communityDelegate.handleDelCommentSuccess(response, this.floorId);
    }
}
