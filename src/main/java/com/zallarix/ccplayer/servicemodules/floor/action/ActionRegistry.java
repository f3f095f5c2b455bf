/*
 * Maps action names from page events to handler objects. A static block fills one map when the
 * class loads, get looks a handler up by name, and releaseAll tells every registered handler to
 * drop its cached state.
 */
package com.zallarix.ccplayer.servicemodules.floor.action;

import com.zallarix.ccplayer.servicemodules.rn.handlers.CandyHandler;
import com.zallarix.ccplayer.servicemodules.rn.handlers.CollectHandler;
import com.zallarix.ccplayer.servicemodules.rn.handlers.CommentOpenHandler;
import com.zallarix.ccplayer.servicemodules.rn.handlers.DeleteCommentHandler;
import com.zallarix.ccplayer.servicemodules.rn.handlers.RefreshViewHandler;
import com.zallarix.ccplayer.servicemodules.rn.handlers.ReportFloorHandler;

import java.util.HashMap;
import java.util.Map;

public class ActionRegistry {
    /**
     * Holds one shared instance per action name for the whole process, so handlers that cache
     * dialogs keep them across calls until releaseAll runs.
     */
    private static Map<String, ActionHandler> actions;

    static {
        // Keys must exactly match the action strings the events carry; a second put with the same
        // key would replace the earlier handler.
        actions = new HashMap<>();
        actions.put("user", new UserAction());
        actions.put("gameList", new GameListAction());
        actions.put("sendRedPacket", new RedEnvelopeDialogAction());
        actions.put("shareRedpacket", new RewardAction());
        actions.put("postMore", new FloorMenuAction());
        actions.put("copy", new CopyAction());
        actions.put("praise", new FavorAction());
        actions.put("sortPost", new SortPostAction());
        actions.put("previewImage", new ImageShowAction());
        actions.put("sendRedPacketHistory", new RedEnvelopesRecordAction());
        actions.put("tag", new TagAction());
        actions.put("detail", new DetailAction());
        actions.put("link", new LinkAction());

        actions.put("video", new VideoAction());
        actions.put("vote", new VoteAction());
        actions.put("panorama", new PanoramaAction());
        actions.put("allRecords", new RefreshAction());
        actions.put("beforeRecords", new BeforeRecordsAction());
        actions.put("postState", new PostSendEventAction());
        actions.put("addFollow", new AddFollowAction());
        actions.put("collect", new CollectHandler());
        actions.put("initView", new RefreshViewHandler());
        actions.put("reply", new CommentOpenHandler());
        actions.put("sendCandy", new CandyHandler());
        actions.put("deleteFloor", new DeleteCommentHandler());
        actions.put("report", new ReportFloorHandler());

    }


    /**
     * Returns null for a name that was never registered, so callers must check the result before
     * calling handle.
     */
    public static ActionHandler get(String action) {
        return actions.get(action);
    }

    /**
     * Handlers stay registered afterwards and only their cached state is dropped, so CopyAction
     * and SortPostAction rebuild their dialogs on the next call.
     */
    public static void releaseAll() {
        for (Map.Entry<String, ActionHandler> entry : actions.entrySet()) {
            entry.getValue().release();
        }
    }

}
