/*
 * Opens the tag page for the tag flag and tag name carried in the event's result; no state is
 * kept, so release does nothing.
 */
package com.zallarix.ccplayer.servicemodules.floor.action;

import com.zallarix.ccplayer.servicemodules.recommend.activities.RecommendTagActivity;
import com.zallarix.ccplayer.servicemodules.rn.eventmodels.EventModel;

public class TagAction implements ActionHandler {

    @Override
    public void handle(ActionHost host, EventModel eventModel) {
        RecommendTagActivity.start(host.getContext(),
                eventModel.getJResult().getTagFlag(),
                eventModel.getJResult().getTagName());
    }

    @Override
    public void release() {

    }
}
