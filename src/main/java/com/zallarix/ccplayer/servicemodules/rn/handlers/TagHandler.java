/*
 * Opens the tag page for a tapped tag, using the tag and name from the "tag" payload.
 */
package com.zallarix.ccplayer.servicemodules.rn.handlers;

import com.zallarix.ccplayer.servicemodules.floor.action.ActionHandler;
import com.zallarix.ccplayer.servicemodules.floor.action.ActionHost;
import com.zallarix.ccplayer.servicemodules.recommend.activities.RecommendTagActivity;
import com.zallarix.ccplayer.servicemodules.rn.eventmodels.EventModel;
import com.zallarix.ccplayer.servicemodules.rn.eventmodels.TagEventModel;

/**
 * 贴吧: 点击Tag
 */
public class TagHandler implements ActionHandler {
    @Override
    public void handle(ActionHost actionHost, EventModel eventModel) {
        TagEventModel tagEventModel = eventModel.getTagEventModel();
        // Nothing opens without a "tag" payload; a tag or name missing inside it is passed on as
        // null.
        if (tagEventModel != null) {
            RecommendTagActivity.start(actionHost.getContext(), tagEventModel.getTag(), tagEventModel.getName());
        }
    }

    /**
     * Holds no state, so there is nothing to release.
     */
    @Override
    public void release() {

    }
}
