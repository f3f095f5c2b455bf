/*
 * Plays the video that a "video" event points to, using the host page's context.
 */
package com.zallarix.ccplayer.servicemodules.rn.handlers;

import com.zallarix.ccplayer.servicemodules.community.PostBarControlUtil;
import com.zallarix.ccplayer.servicemodules.floor.action.ActionHandler;
import com.zallarix.ccplayer.servicemodules.floor.action.ActionHost;
import com.zallarix.ccplayer.servicemodules.rn.eventmodels.EventModel;
import com.zallarix.ccplayer.servicemodules.rn.eventmodels.VideoEventModel;

/**
 * 贴吧: 点击视频
 */
public class VideoHandler implements ActionHandler {
    @Override
    public void handle(ActionHost actionHost, EventModel eventModel) {
        VideoEventModel videoEventModel = eventModel.getVideoEventModel();
        // Nothing happens without a "video" payload; a payload with no "url" still passes a null
        // URL to playVideo.
        if (videoEventModel != null) {
            String url = videoEventModel.getUrl();
            PostBarControlUtil.playVideo(actionHost.getContext(), url);
        }
    }

    /**
     * No state held; release does nothing.
     */
    @Override
    public void release() {

    }
}
