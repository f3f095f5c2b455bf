/*
 * Plays the video whose url arrives in the event's result through PostBarControlUtil, passing the
 * url as given; no state is kept, so release does nothing.
 */
package com.zallarix.ccplayer.servicemodules.floor.action;

import com.zallarix.ccplayer.servicemodules.community.PostBarControlUtil;
import com.zallarix.ccplayer.servicemodules.rn.eventmodels.EventModel;

public class VideoAction implements ActionHandler {
    @Override
    public void handle(ActionHost host, EventModel eventModel) {
        String videoUrl = eventModel.getJResult().getVideoUrl();
        PostBarControlUtil.playVideo(host.getContext(), videoUrl);
    }

    @Override
    public void release() {

    }
}
