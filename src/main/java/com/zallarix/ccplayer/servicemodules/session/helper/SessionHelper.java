package com.zallarix.ccplayer.servicemodules.session.helper;

import android.content.Context;
import android.content.Intent;

import com.zallarix.ccplayer.app.AppContext;
import com.zallarix.ccplayer.servicemodules.login.models.Account;
import com.zallarix.ccplayer.servicemodules.me.activities.VisitUserActivity;
import com.zallarix.ccplayer.servicemodules.session.models.WhisperPos;
import com.zallarix.ccplayer.socket.protocol.subprotocol.group.GroupMemberProtocol;

import java.util.List;

/**
 * What a tap on a member of a group does: with remove, the member is taken out of the group;
 * otherwise the member's profile opens. Also puts arriving messages into the account's sessions.
 */
public class SessionHelper {

    public void handleMemberAction(int groupId, int uid, boolean remove) {
        if (remove) {
            GroupMemberProtocol.getInstance().removeMember(groupId, uid);
        } else {
            Context context = AppContext.getInstance();
            Intent intent = new Intent(context, VisitUserActivity.class);
            intent.putExtra("id", uid);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    /**
     * A message arrived in a session: the account's session takes its last message and time, and
     * one more unread when another sent it (a new session is added), and moves before the
     * unpinned sessions with older messages. Returns the account's session (the arrival itself
     * when no account is signed in). Called once per arrival, where SessionUpdateEvent is handled
     * app-wide, so that the session lists only show the account's sessions.
     */
    public static WhisperPos mergeSession(WhisperPos arrived) {
        Account account = AppContext.getInstance().getAccount();
        if (account == null || arrived == null) {
            return arrived;
        }
        List<WhisperPos> sessions = account.getWhisperPoses();
        WhisperPos pos = arrived;
        for (WhisperPos held : sessions) {
            if (held.rId == arrived.rId && held.sType == arrived.sType) {
                pos = held;
                takeLastMessage(pos, arrived);
                break;
            }
        }
        if (arrived.sender != account.getUid()) {
            pos.unread++;
        }
        if (pos.top <= 0) {
            sessions.remove(pos);
            int index = 0;
            while (index < sessions.size() && (sessions.get(index).top > 0 || sessions.get(index).time > pos.time)) {
                index++;
            }
            sessions.add(index, pos);
        } else if (!sessions.contains(pos)) {
            sessions.add(pos);
        }
        return pos;
    }

    /** The held session takes the last message (sender, type, content, time) of the arrived one. */
    public static void takeLastMessage(WhisperPos held, WhisperPos arrived) {
        held.sender = arrived.sender;
        held.msgType = arrived.msgType;
        held.content = arrived.content;
        held.time = arrived.time;
    }

}
