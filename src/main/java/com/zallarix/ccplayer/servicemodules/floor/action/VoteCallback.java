/*
 * Reports the result of a vote request started by VoteAction.
 */
package com.zallarix.ccplayer.servicemodules.floor.action;

import com.zallarix.ccplayer.servicemodules.community.eventbuses.EBVote;
import com.zallarix.ccplayer.servicemodules.community.models.VotedTl;
import com.zallarix.widget.util.ToastUtil;
import com.lzy.okcallback.LzyResponse;
import com.lzy.okcallback.ModelCallback;

import org.greenrobot.eventbus.EventBus;

import okhttp3.Response;
import okhttp3.Call;

class VoteCallback extends ModelCallback<LzyResponse<VotedTl>> {
    final VoteAction voteAction;
    final ActionHost host;
    final int postId;


    VoteCallback(VoteAction voteAction, ActionHost host, int i) {
        super();
        this.voteAction = voteAction;
        this.host = host;
        postId = i;
    }

    /**
     * Shows the description carried by the parsed response.
     */
    @Override
    public void onFailure(LzyResponse<VotedTl> jsonResponse, Call call, Response response,
            Exception exception) {
        ToastUtil.show(jsonResponse.getDesc());
    }

    /**
     * Toasts, reloads the host's list from newest, then posts an EBVote on the default EventBus
     * carrying the post id and the vote from the response data; getData must be non-null here.
     */
    @Override
    public void onSuccess(LzyResponse<VotedTl> jsonResponse, Call call, Response response) {
        ToastUtil.show("投票成功");
        // 刷新
        host
                .pullDownToRefreshNew();
        EventBus.getDefault().post(EBVote.getInstance(postId, jsonResponse.getData().getVote()));
    }
}
