/*
 * Opens the quick voice comment screen for the event's post.
 */
package com.zallarix.ccplayer.servicemodules.rn.handlers;

import com.zallarix.ccplayer.servicemodules.community.activities.QuickVoiceActivity;
import com.zallarix.ccplayer.servicemodules.floor.action.ActionHandler;
import com.zallarix.ccplayer.servicemodules.floor.action.ActionHost;
import com.zallarix.ccplayer.servicemodules.rn.eventmodels.EventModel;

/**
 * 贴吧: 点击语音评论
 */
public class VoiceCommentHandler implements ActionHandler {
    @Override
    public void handle(ActionHost actionHost, EventModel eventModel) {
        // Reads no payload object, only the top-level postId, which is 0 if missing; it needs the
        // host Activity, not a plain Context.
        QuickVoiceActivity.startToMe(actionHost.getActivity(), eventModel.getPostId());
    }

    @Override
    public void release() {

    }
}
