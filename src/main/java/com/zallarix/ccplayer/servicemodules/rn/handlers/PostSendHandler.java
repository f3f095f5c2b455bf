/*
 * Broadcasts the host's locally created post as an EBPostSend when the page reports local state 2.
 */
package com.zallarix.ccplayer.servicemodules.rn.handlers;

import com.zallarix.ccplayer.servicemodules.community.eventbuses.EBPostSend;
import com.zallarix.ccplayer.servicemodules.floor.action.ActionHandler;
import com.zallarix.ccplayer.servicemodules.floor.action.ActionHost;
import com.zallarix.ccplayer.servicemodules.rn.eventmodels.EventModel;
import com.zallarix.ccplayer.servicemodules.rn.eventmodels.PostStateEventModel;

import org.greenrobot.eventbus.EventBus;

public class PostSendHandler implements ActionHandler {
    @Override
    public void handle(ActionHost actionHost, EventModel eventModel) {
        PostStateEventModel postStateEventModel = eventModel.getPostStateEventModel();
        // All three conditions must hold: a state model, a local post on the host, and a local
        // state of exactly 2. Otherwise nothing is posted.
        if (postStateEventModel != null && actionHost.getLocalRecommend() != null && postStateEventModel.getLocalState() == 2) {
            EventBus.getDefault().post(EBPostSend.getInstance(actionHost.getLocalRecommend()));
        }
    }

    @Override
    public void release() {

    }
}
