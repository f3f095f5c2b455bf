/*
 * Submits the vote an event carries for the host's post. It first checks that the post is present,
 * the user is logged in and checkUserPan is false, and then that the post is unlocked and the
 * selection is not empty. VoteCallback reports the outcome.
 */
package com.zallarix.ccplayer.servicemodules.floor.action;

import android.text.TextUtils;

import com.zallarix.ccplayer.api.ApiRequests;
import com.zallarix.ccplayer.servicemodules.login.activities.LoginControlActivity;
import com.zallarix.ccplayer.servicemodules.login.eventbuses.EBLogin;
import com.zallarix.ccplayer.servicemodules.recommend.model.Recommend;
import com.zallarix.ccplayer.servicemodules.rn.eventmodels.EventModel;
import com.zallarix.util.AppInfoUtil;
import com.zallarix.widget.util.ToastUtil;
import com.cyrovel.youxin.R;

public class VoteAction implements ActionHandler {

    @Override
    public void handle(ActionHost host, EventModel eventModel) {
        String voteItem = eventModel.getJVote().getVoteItemString();
        vote(host, voteItem);
    }

    @Override
    public void release() {

    }

    private void vote(ActionHost host, String voteItem) {
        // The conditions short-circuit left to right: needLogin is consulted only when host data
        // exists, and checkUserPan only when no login is needed. Any failing condition ends the
        // call with no message from this method.
        if (null != host.getHostData() && !LoginControlActivity.needLogin(host.getContext(), null, EBLogin.FROM_VOTE)
                && !host.checkUserPan()) {

            // 投票不能为空
            if (host.getHostData().getExtInfo().getLock() == 1) {
                // A lock value of 1 blocks voting, and this is checked before the selection.
                ToastUtil.show(AppInfoUtil.getStringSafe(R.string.post_is_lock));
            } else if (TextUtils.isEmpty(voteItem)) {
                ToastUtil.show(AppInfoUtil.getStringSafe(R.string.select_vote_item));
            } else {
                Recommend postBarRecommend = host
                        .getHostData();
                int pcId = postBarRecommend.getId();
                // pcId is captured for the callback, which posts it together with the vote result
                // the server returns.
                ApiRequests.voteReply(this, postBarRecommend.getVote()
                        .getVoteId(), voteItem, new VoteCallback(this, host, pcId));
            }
        }
    }


}
