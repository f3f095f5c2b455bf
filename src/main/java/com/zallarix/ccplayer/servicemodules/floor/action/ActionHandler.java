/*
 * Contract for a floor action: handle runs it for a host and an event, and release drops whatever
 * the handler caches between calls.
 */
package com.zallarix.ccplayer.servicemodules.floor.action;

import com.zallarix.ccplayer.servicemodules.rn.eventmodels.EventModel;

public interface ActionHandler {
    void handle(ActionHost host, EventModel eventModel);
    void release();
}
