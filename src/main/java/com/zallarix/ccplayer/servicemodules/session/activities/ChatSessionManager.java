package com.zallarix.ccplayer.servicemodules.session.activities;

import com.zallarix.ccplayer.servicemodules.dao.WhisperDao;
import com.zallarix.ccplayer.servicemodules.session.events.GroupClearMsgEvent;

import de.greenrobot.event.EventBus;

/**
 * The chat sessions the guild screens act on: clearing one deletes its stored messages (the
 * session stays, emptied) and, for a group, tells the screens with a GroupClearMsgEvent.
 */
final class ChatSessionManager {

    private static final ChatSessionManager INSTANCE = new ChatSessionManager();

    static ChatSessionManager getInstance() {
        return INSTANCE;
    }

    void clearSession(int sessionId, int sessionType) {
        WhisperDao.clearMessages(sessionId, sessionType, false);
        if (sessionType == SessionType.TYPE_GROUP) {
            EventBus.getDefault().post(new GroupClearMsgEvent(sessionId));
        }
    }
}
