/*
 * Posts an EBPostSend event carrying the host's local post, but only when the event reports local
 * state 2.
 */
package com.zallarix.ccplayer.servicemodules.floor.action;

import com.zallarix.ccplayer.servicemodules.community.eventbuses.EBPostSend;
import com.zallarix.ccplayer.servicemodules.rn.eventmodels.EventModel;

import org.greenrobot.eventbus.EventBus;

/**发送事件处理
 */
class PostSendEventAction implements ActionHandler {
    @Override
    public void handle(ActionHost target, EventModel jEvent) {
        // Without a local post there is nothing to send.
        if(target.getLocalRecommend() == null) {
            return;
        }

        // Any other local state is ignored.
        if(jEvent.getJResult().getLocalState() == 2) {
            EventBus.getDefault().post(EBPostSend.getInstance(target.getLocalRecommend()));
        }
    }

    @Override
    public void release() {

    }
}
