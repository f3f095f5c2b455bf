/*
 * Opens the event's url in a full-screen web activity, passing the url as given; no state is kept,
 * so release does nothing.
 */
package com.zallarix.ccplayer.servicemodules.floor.action;

import com.zallarix.ccplayer.servicemodules.me.activities.FullScreenWebActivity;
import com.zallarix.ccplayer.servicemodules.rn.eventmodels.EventModel;

public class PanoramaAction implements ActionHandler {
    @Override
    public void handle(ActionHost host, EventModel eventModel) {
        String url = eventModel.getJResult().getUrl();
        FullScreenWebActivity.open(host.getContext(), url);
    }

    @Override
    public void release() {

    }
}
