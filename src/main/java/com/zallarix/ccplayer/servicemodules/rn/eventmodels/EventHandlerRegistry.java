/*
 * Maps each event name sent from the React Native page to the handler that acts on it. The
 * constructor builds one handler per name, so every event with that name shares the same instance
 * until releaseAll. getHandler looks a name up, and releaseAll lets each handler drop what it
 * holds. These names are also the JSON keys that ReactEventModel parses, and most handlers read
 * the field filled from the key of the same name.
 */
package com.zallarix.ccplayer.servicemodules.rn.eventmodels;

import com.zallarix.ccplayer.servicemodules.floor.action.ActionHandler;
import com.zallarix.ccplayer.servicemodules.floor.action.GameListAction;
import com.zallarix.ccplayer.servicemodules.floor.action.RedEnvelopesRecordAction;
import com.zallarix.ccplayer.servicemodules.rn.handlers.BrowserImageHandler;
import com.zallarix.ccplayer.servicemodules.rn.handlers.CandyHandler;
import com.zallarix.ccplayer.servicemodules.rn.handlers.CollectHandler;
import com.zallarix.ccplayer.servicemodules.rn.handlers.CommentOpenHandler;
import com.zallarix.ccplayer.servicemodules.rn.handlers.CopyHandler;
import com.zallarix.ccplayer.servicemodules.rn.handlers.DeleteCommentHandler;
import com.zallarix.ccplayer.servicemodules.rn.handlers.FavorHandler;
import com.zallarix.ccplayer.servicemodules.rn.handlers.FullScreenLinkHandler;
import com.zallarix.ccplayer.servicemodules.rn.handlers.LinkHandler;
import com.zallarix.ccplayer.servicemodules.rn.handlers.LoginCallbackHandler;
import com.zallarix.ccplayer.servicemodules.rn.handlers.PostSendHandler;
import com.zallarix.ccplayer.servicemodules.rn.handlers.RedEnvelopeDispatchHandler;
import com.zallarix.ccplayer.servicemodules.rn.handlers.RedEnvelopeSendHandler;
import com.zallarix.ccplayer.servicemodules.rn.handlers.RefreshViewHandler;
import com.zallarix.ccplayer.servicemodules.rn.handlers.ReportFloorHandler;
import com.zallarix.ccplayer.servicemodules.rn.handlers.SortPostHandler;
import com.zallarix.ccplayer.servicemodules.rn.handlers.TagHandler;
import com.zallarix.ccplayer.servicemodules.rn.handlers.ToastHandler;
import com.zallarix.ccplayer.servicemodules.rn.handlers.TransmitHandler;
import com.zallarix.ccplayer.servicemodules.rn.handlers.VideoHandler;
import com.zallarix.ccplayer.servicemodules.rn.handlers.VoiceCommentHandler;
import com.zallarix.ccplayer.servicemodules.rn.handlers.VoteHandler;

import java.util.HashMap;
import java.util.Map;

/**
 * 贴吧: 所有Action
 */
public class EventHandlerRegistry {

    /**
     * Keyed by event name; a second put with the same name would replace the earlier handler.
     */
    private Map<String, ActionHandler> mHandlers = new HashMap<String, ActionHandler>();

    public EventHandlerRegistry() {
        // "sendRedPacket", "sendRedPacketHistory" and "sortPost" all parse into ReactEventModel's
        // one empty model, yet each gets its own handler here.
        mHandlers.put("sendRedPacket", new RedEnvelopeSendHandler());
        mHandlers.put("shareRedPacket", new RedEnvelopeDispatchHandler());
        mHandlers.put("copy", new CopyHandler());
        mHandlers.put("praise", new FavorHandler());
        mHandlers.put("previewImage", new BrowserImageHandler());

        // This entry and "gameList" come from the floor action package, so the map holds the
        // shared ActionHandler type.
        mHandlers.put("sendRedPacketHistory", new RedEnvelopesRecordAction());
        mHandlers.put("tag", new TagHandler());
        mHandlers.put("link", new LinkHandler());
        mHandlers.put("video", new VideoHandler());
        mHandlers.put("vote", new VoteHandler());
        // "panorama" fills the same link field as "link" but goes to the full-screen handler.
        mHandlers.put("panorama", new FullScreenLinkHandler());
        mHandlers.put("postState", new PostSendHandler());
        mHandlers.put("collect", new CollectHandler());

        mHandlers.put("initView", new RefreshViewHandler());
        mHandlers.put("reply", new CommentOpenHandler());
        mHandlers.put("transmit", new TransmitHandler());
        // "sendCandy" and "praise" both parse into the FavorModel field but go to different
        // handlers.
        mHandlers.put("sendCandy", new CandyHandler());
        mHandlers.put("deleteFloor", new DeleteCommentHandler());
        mHandlers.put("report", new ReportFloorHandler());
        mHandlers.put("sortPost", new SortPostHandler());
        mHandlers.put("isLogin", new LoginCallbackHandler());
        mHandlers.put("toast", new ToastHandler());
        mHandlers.put("voiceComment", new VoiceCommentHandler());
        // The user or game named in a post; PostEventHandler fills in the host's author first.
        mHandlers.put("gameList", new GameListAction());
    }

    /**
     * Returns null for any name that is not registered, so the caller must check before calling
     * handle.
     */
    public ActionHandler getHandler(String eventName) {
        return mHandlers.get(eventName);
    }

    /**
     * Releases handlers in HashMap order, which is unspecified. It leaves them in the map, so
     * getHandler still returns them afterwards.
     */
    public void releaseAll() {
        for (Map.Entry<String, ActionHandler> entry : mHandlers.entrySet()) {
            entry.getValue().release();
        }
    }
}
