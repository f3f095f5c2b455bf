/*
 * Toggles the collected state of the host post from a page event and broadcasts the change as an
 * EBCollect on the default EventBus.
 */
package com.zallarix.ccplayer.servicemodules.rn.handlers;

import com.zallarix.ccplayer.servicemodules.floor.action.ActionHandler;
import com.zallarix.ccplayer.servicemodules.floor.action.ActionHost;
import com.zallarix.ccplayer.servicemodules.home.eventbuses.EBCollect;
import com.zallarix.ccplayer.servicemodules.recommend.model.Recommend;
import com.zallarix.ccplayer.servicemodules.rn.eventmodels.EventModel;

import org.greenrobot.eventbus.EventBus;

public class CollectHandler implements ActionHandler {

    @Override
    public void handle(ActionHost actionHost, EventModel eventModel) {
        Recommend hostData = actionHost.getHostData();
        if (hostData != null) {
            // The current state is read from the extension info, which is assumed to be non-null.
            if (actionHost.getHostData().getExtInfo().isCollect()) {
                // The old id is read before being reset, so the removal event carries it. For
                // example, collectId 42 posts (2, 42, postId, false), then resets the stored id to
                // 0.
                int collectId = hostData.getExtInfo().getCollectId() ;
                EventBus.getDefault().post(EBCollect.create(2, collectId, hostData.getId(), false));
                hostData.getExtInfo().setCollectId(0);
            } else {
                // When adding, the event must carry a collection; its id is stored first and then
                // broadcast with true.
                hostData.getExtInfo().setCollectId(eventModel.getCollection().getCollectId());
                EventBus.getDefault().post(EBCollect.create(2, eventModel.getCollection().getCollectId(),hostData.getId(), true));
            }
        }
    }

    @Override
    public void release() {

    }
}
