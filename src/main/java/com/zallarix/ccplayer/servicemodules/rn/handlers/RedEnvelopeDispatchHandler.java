/*
 * Opens the dialog for distributing red envelopes on a floor and records that floor as the host's
 * reward id.
 */
package com.zallarix.ccplayer.servicemodules.rn.handlers;

import com.zallarix.ccplayer.servicemodules.floor.action.ActionHandler;
import com.zallarix.ccplayer.servicemodules.floor.action.ActionHost;
import com.zallarix.ccplayer.servicemodules.rn.eventmodels.DispatchRedEnvelopeEventModel;
import com.zallarix.ccplayer.servicemodules.rn.eventmodels.EventModel;

public class RedEnvelopeDispatchHandler implements ActionHandler {
    @Override
    public void handle(ActionHost actionHost, EventModel eventModel) {
        DispatchRedEnvelopeEventModel dispatchRedEnvelopeEventModel = eventModel.getDispatchRedEnvelopeEventModel();
        if (dispatchRedEnvelopeEventModel != null) {
            int floorId = dispatchRedEnvelopeEventModel.getFloorId();
            // The reward id is set before the dialog is shown. The event's user info must be
            // non-null, since its uid is read as well.
            actionHost.setRewardId(floorId);
            actionHost.showDispatchRedEnvelopesDialog(floorId, dispatchRedEnvelopeEventModel.getUserInfo(), dispatchRedEnvelopeEventModel.getUserInfo().getUid());
        }
    }

    @Override
    public void release() {

    }
}
