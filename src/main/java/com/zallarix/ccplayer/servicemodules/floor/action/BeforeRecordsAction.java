/*
 * Shows a cancelable processing dialog and then asks the host for earlier records; this handler
 * never hides that dialog itself.
 */
package com.zallarix.ccplayer.servicemodules.floor.action;

import com.zallarix.ccplayer.servicemodules.rn.eventmodels.EventModel;

public class BeforeRecordsAction implements ActionHandler {
    @Override
    public void handle(ActionHost host, EventModel eventModel) {
        host.showProcessingDialog(true);
        host.getBeforeRecords();
    }

    @Override
    public void release() {

    }
}
