/*
 * Opens a link event's URL in the full-screen web activity.
 */
package com.zallarix.ccplayer.servicemodules.rn.handlers;

import com.zallarix.ccplayer.servicemodules.floor.action.ActionHandler;
import com.zallarix.ccplayer.servicemodules.floor.action.ActionHost;
import com.zallarix.ccplayer.servicemodules.me.activities.FullScreenWebActivity;
import com.zallarix.ccplayer.servicemodules.rn.eventmodels.EventModel;
import com.zallarix.ccplayer.servicemodules.rn.eventmodels.LinkEventModel;

public class FullScreenLinkHandler implements ActionHandler {
    @Override
    public void handle(ActionHost actionHost, EventModel eventModel) {
        LinkEventModel linkEventModel = eventModel.getLinkEventModel();
        // Events without a link model are ignored; the URL itself is passed on without any checks.
        if (linkEventModel != null) {
            String url = linkEventModel.getUrl();
            FullScreenWebActivity.open(actionHost.getContext(), url);
        }
    }

    @Override
    public void release() {

    }
}
