/*
 * Turns a comment-deletion event from the page into an EBDelTComment broadcast built from the
 * event's post id, ownership flag and floor id.
 */
package com.zallarix.ccplayer.servicemodules.rn.handlers;

import com.zallarix.ccplayer.servicemodules.community.eventbuses.EBDelTComment;
import com.zallarix.ccplayer.servicemodules.floor.action.ActionHandler;
import com.zallarix.ccplayer.servicemodules.floor.action.ActionHost;
import com.zallarix.ccplayer.servicemodules.rn.eventmodels.DeleteFloorEventModel;
import com.zallarix.ccplayer.servicemodules.rn.eventmodels.EventModel;
import com.zallarix.ccplayer.socket.protocol.messages.ProtocolMessages;

public class DeleteCommentHandler implements ActionHandler {

    @Override
    public void handle(ActionHost actionHost, EventModel eventModel) {
        DeleteFloorEventModel deleteFloorModelEvent = eventModel.getDeleteFloorModelEvent();
        // With no deletion model, the event is ignored.
        if(deleteFloorModelEvent!=null){
            // On both buses: the tieba lists subscribe through EventBus 2.
            ProtocolMessages.postEvent(EBDelTComment.getInstance(deleteFloorModelEvent.getPostId(), deleteFloorModelEvent.getIsMyFloor(), deleteFloorModelEvent.getFloorId(), deleteFloorModelEvent.getFloorId()));
        }
    }

    @Override
    public void release() {

    }
}
