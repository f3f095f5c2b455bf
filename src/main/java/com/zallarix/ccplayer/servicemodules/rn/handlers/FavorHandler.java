/*
 * Forwards a favor change from the page as an EBFloorFavor on the default EventBus, without
 * touching the host's post data.
 */
package com.zallarix.ccplayer.servicemodules.rn.handlers;

import com.zallarix.ccplayer.servicemodules.community.eventbuses.EBFloorFavor;
import com.zallarix.ccplayer.servicemodules.community.models.FavorModel;
import com.zallarix.ccplayer.servicemodules.floor.action.ActionHandler;
import com.zallarix.ccplayer.servicemodules.floor.action.ActionHost;
import com.zallarix.ccplayer.servicemodules.rn.eventmodels.EventModel;

import org.greenrobot.eventbus.EventBus;

public class FavorHandler implements ActionHandler {
    @Override
    public void handle(ActionHost actionHost, EventModel eventModel) {
        FavorModel favorModel = eventModel.getFavorModel();
        if (favorModel != null) {
            // targetId fills both of the first two arguments, followed by the isMy flag and the
            // count.
            EventBus.getDefault().post(EBFloorFavor.getInstance(favorModel.getTargetId(), favorModel.getTargetId(), favorModel.isMy(), favorModel.getCount()));
        }
    }

    @Override
    public void release() {

    }
}
