package com.zallarix.ccplayer.servicemodules.rn.handlers;

import com.zallarix.ccplayer.servicemodules.community.eventbuses.EBDelTComment;
import com.zallarix.ccplayer.servicemodules.floor.action.ActionHandler;
import com.zallarix.ccplayer.servicemodules.floor.action.ActionHost;
import com.zallarix.ccplayer.servicemodules.rn.eventmodels.DeleteFloorEventModel;
import com.zallarix.ccplayer.servicemodules.rn.eventmodels.EventModel;

import org.greenrobot.eventbus.EventBus;

/**
 * Forwards a delete event from React to EventBus subscribers as EBDelTComment. Events without a
 * DeleteFloorEventModel are ignored.
 */
public class DeleteCommentHandler implements ActionHandler {

    @Override
    public void handle(ActionHost actionHost, EventModel eventModel) {
        DeleteFloorEventModel deleteFloorModelEvent = eventModel.getDeleteFloorModelEvent();
        if(deleteFloorModelEvent!=null){
            EBDelTComment delTComment = EBDelTComment.getInstance(deleteFloorModelEvent.getPostId(), deleteFloorModelEvent.getIsMyFloor(), deleteFloorModelEvent.getFloorId(), deleteFloorModelEvent.getFloorId());
            EventBus.getDefault().post(delTComment);
            // The tieba lists subscribe through EventBus 2.
            de.greenrobot.event.EventBus.getDefault().post(delTComment);
        }
    }

    @Override
    public void release() {

    }
}
