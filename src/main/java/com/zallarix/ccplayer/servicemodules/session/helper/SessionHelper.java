package com.zallarix.ccplayer.servicemodules.session.helper;

import android.content.Context;
import android.content.Intent;

import com.zallarix.ccplayer.app.AppContext;
import com.zallarix.ccplayer.servicemodules.me.activities.VisitUserActivity;
import com.zallarix.ccplayer.socket.protocol.subprotocol.group.GroupMemberProtocol;

/**
 * What a tap on a member of a group does: with remove, the member is taken out of the group;
 * otherwise the member's profile opens.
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

}
