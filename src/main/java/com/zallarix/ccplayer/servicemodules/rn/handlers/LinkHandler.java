/*
 * Opens a link event's URL in the regular web activity.
 */
package com.zallarix.ccplayer.servicemodules.rn.handlers;

import com.zallarix.ccplayer.servicemodules.floor.action.ActionHandler;
import com.zallarix.ccplayer.servicemodules.floor.action.ActionHost;
import com.zallarix.ccplayer.servicemodules.me.activities.WebActivity;
import com.zallarix.ccplayer.servicemodules.rn.eventmodels.EventModel;
import com.zallarix.ccplayer.servicemodules.rn.eventmodels.LinkEventModel;

public class LinkHandler implements ActionHandler {
    @Override
    public void handle(ActionHost actionHost, EventModel eventModel) {
        LinkEventModel linkEventModel = eventModel.getLinkEventModel();
        // Events without a link model are ignored; the URL is forwarded unchanged, with no
        // validation.
        if (linkEventModel != null) {
            String url = linkEventModel.getUrl();
            WebActivity.start(actionHost.getContext(), url);
        }
    }

    @Override
    public void release() {

    }
}
