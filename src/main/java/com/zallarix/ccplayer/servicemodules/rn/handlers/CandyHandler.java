/*
 * Applies a candy update from the page: it writes the new count and the viewer's own flag into the
 * host's post data, then broadcasts them on the default EventBus.
 */
package com.zallarix.ccplayer.servicemodules.rn.handlers;

import com.zallarix.ccplayer.servicemodules.community.eventbuses.EBPostCandy;
import com.zallarix.ccplayer.servicemodules.community.models.FavorModel;
import com.zallarix.ccplayer.servicemodules.floor.action.ActionHandler;
import com.zallarix.ccplayer.servicemodules.floor.action.ActionHost;
import com.zallarix.ccplayer.servicemodules.recommend.model.Recommend;
import com.zallarix.ccplayer.servicemodules.rn.eventmodels.EventModel;

import org.greenrobot.eventbus.EventBus;

public class CandyHandler implements ActionHandler {
    @Override
    public void handle(ActionHost actionHost, EventModel eventModel) {
        FavorModel favorModel = eventModel.getFavorModel();

        if (favorModel != null) {
            Recommend mHostData = actionHost.getHostData();
            // Without host data, the update is dropped entirely; no event is posted.
            if (mHostData != null) {
                // The local post model is updated first, and the bus event then carries targetId,
                // count and the isMy flag.
                mHostData.setIsMyCandy(favorModel.isMy());
                mHostData.setCandyNum(favorModel.getCount());
                EventBus.getDefault().post(EBPostCandy.getInstance(favorModel.getTargetId(), favorModel.getCount(), favorModel.isMy()));
            }
        }
    }

    @Override
    public void release() {

    }
}
