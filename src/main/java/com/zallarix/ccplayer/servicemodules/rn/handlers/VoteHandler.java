/*
 * Forwards a vote from the post page to EventBus subscribers, paired with the post id.
 */
package com.zallarix.ccplayer.servicemodules.rn.handlers;

import com.zallarix.ccplayer.servicemodules.community.eventbuses.EBVote;
import com.zallarix.ccplayer.servicemodules.community.models.Vote;
import com.zallarix.ccplayer.servicemodules.floor.action.ActionHandler;
import com.zallarix.ccplayer.servicemodules.floor.action.ActionHost;
import com.zallarix.ccplayer.servicemodules.rn.eventmodels.EventModel;

/**
 * 贴吧: 点击投票
 */
public class VoteHandler implements ActionHandler {
    @Override
    public void handle(ActionHost actionHost, EventModel eventModel) {
        Vote vote = eventModel.getVote();
        // Nothing is posted without a "vote" key.
        if (vote != null) {
            // Posted on the default bus, so only subscribers registered there receive the EBVote.
            org.greenrobot.eventbus.EventBus.getDefault().post(EBVote.getInstance(eventModel.getPostId(), vote));
        }
    }

    @Override
    public void release() {

    }
}
