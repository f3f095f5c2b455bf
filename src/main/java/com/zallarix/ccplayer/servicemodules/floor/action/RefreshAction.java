/*
 * Asks the host to reload from the newest records; unlike BeforeRecordsAction, it shows no
 * processing dialog first.
 */
package com.zallarix.ccplayer.servicemodules.floor.action;

import com.zallarix.ccplayer.servicemodules.rn.eventmodels.EventModel;

public class RefreshAction implements ActionHandler {
    @Override
    public void handle(ActionHost host, EventModel eventModel) {
        host.pullDownToRefreshNew();
    }

    @Override
    public void release() {

    }
}
