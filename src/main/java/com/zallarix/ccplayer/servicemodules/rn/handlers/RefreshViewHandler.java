/*
 * Refreshes the host view with the post carried by the event.
 */
package com.zallarix.ccplayer.servicemodules.rn.handlers;

import com.zallarix.ccplayer.servicemodules.floor.action.ActionHandler;
import com.zallarix.ccplayer.servicemodules.floor.action.ActionHost;
import com.zallarix.ccplayer.servicemodules.rn.eventmodels.EventModel;

public class RefreshViewHandler implements ActionHandler {
    @Override
    public void handle(ActionHost actionHost, EventModel eventModel) {
        // The event's post is passed on as is, with no null check here.
        actionHost.refreshView(eventModel.getHostPost());
    }

    @Override
    public void release() {

    }
}
