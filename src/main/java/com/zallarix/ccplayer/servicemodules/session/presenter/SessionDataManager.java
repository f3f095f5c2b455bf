package com.zallarix.ccplayer.servicemodules.session.presenter;

/**
 * What a session list asks of its data: to load the sessions of a kind, and to follow their
 * changes while the list is open.
 */
public interface SessionDataManager {

    void registerEventBus();

    void unregisterEventBus();

    /** sessionType 1 guilds, 2 group chats, 3 chat rooms. */
    void requestData(int sessionType);
}
