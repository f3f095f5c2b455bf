package com.zallarix.ccplayer.servicemodules.store;

import com.zallarix.ccplayer.app.AppContext;
import com.zallarix.ccplayer.servicemodules.dao.SessionDao;
import com.zallarix.ccplayer.servicemodules.session.models.WhisperPos;

/**
 * Looks up sessions: the loaded session list of the account, and the unread counts kept in the
 * session table.
 */
public class WhisperStore {

    /**
     * The session with rId from the account's session list; null when it is not loaded.
     */
    public static WhisperPos getWhisperPos(int rId) {
        return AppContext.getInstance().getAccount().getWhisperPosAfterCheck(rId);
    }

    /**
     * Unread messages of the session with rId as stored; 0 when there is none.
     */
    public static int getUnreadCount(int rId) {
        return SessionDao.getUnreadCount(rId);
    }
}
