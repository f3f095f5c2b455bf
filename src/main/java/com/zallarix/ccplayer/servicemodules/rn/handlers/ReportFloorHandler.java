/*
 * Opens a report dialog for a floor, using the floor id and the reported user's uid from the
 * event.
 */
package com.zallarix.ccplayer.servicemodules.rn.handlers;

import com.zallarix.ccplayer.servicemodules.floor.action.ActionHandler;
import com.zallarix.ccplayer.servicemodules.floor.action.ActionHost;
import com.zallarix.ccplayer.servicemodules.reports.ReportTypeDialog;
import com.zallarix.ccplayer.servicemodules.rn.eventmodels.EventModel;
import com.zallarix.ccplayer.servicemodules.rn.eventmodels.ReportFloorEventModel;

public class ReportFloorHandler implements ActionHandler {
    @Override
    public void handle(ActionHost actionHost, EventModel eventModel) {
        ReportFloorEventModel reportFloorEventModel = eventModel.getReportFloorEventModel();
        if (reportFloorEventModel != null) {
            // A new dialog is built on each event and handed to the host, which stores it before
            // showDialog displays it.
            actionHost.setDialog(new ReportTypeDialog(actionHost.getContext(), 5, reportFloorEventModel.getFloorId(), reportFloorEventModel.getReportedUid(), 1));
            actionHost.showDialog();
        }
    }

    @Override
    public void release() {

    }
}
