/*
 * Receives React Native events from EventBus on the main thread and dispatches those for one post
 * to handlers looked up by event name. register must come first, because it stores the host and
 * post id that filtering and handlers rely on and subscribes to the default bus. unregister
 * unsubscribes and releases every handler the registry holds.
 */
package com.zallarix.ccplayer.servicemodules.rn;

import com.zallarix.ccplayer.servicemodules.floor.action.ActionHandler;
import com.zallarix.ccplayer.servicemodules.floor.action.ActionHost;
import com.zallarix.ccplayer.servicemodules.recommend.model.Recommend;
import com.zallarix.ccplayer.servicemodules.rn.eventmodels.EventHandlerRegistry;
import com.zallarix.ccplayer.servicemodules.rn.eventmodels.ReactEventModel;
import com.zallarix.ccplayer.servicemodules.rn.wrappers.ReactEventHolder;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 消息分发
 */
public class PostEventHandler {
    private ActionHost hostDataProvider;
    private EventHandlerRegistry handlerRegistry;
    private int postId;

    public PostEventHandler() {
        handlerRegistry = new EventHandlerRegistry();
    }

    public void register(ActionHost hostDataProvider, int postId) {
        this.hostDataProvider = hostDataProvider;
        this.postId = postId;
        // Registering the same instance twice without an unregister in between makes EventBus
        // throw.
        EventBus.getDefault().register(this);
    }

    public void unregister() {
        EventBus.getDefault().unregister(this);
        handlerRegistry.releaseAll();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ReactEventHolder e) {
        if (e != null && e.getReactEventModel() != null) {
            // Events for other posts are dropped, so several post handlers can share the bus.
            if (postId == e.getReactEventModel().getPostId()) {
                // This runs before the handler lookup so a gameList handler sees the uid and type
                // already filled in.
                updateGameListUser(e.getReactEventModel());
                ActionHandler actionHandler = handlerRegistry.getHandler(e.getReactEventModel().getEventName());
                if (actionHandler != null) {
                    actionHandler.handle(hostDataProvider, e.getReactEventModel());
                }
            }
        }
    }

    /**
     * gameList 关注uid 处理
     */
    private void updateGameListUser(ReactEventModel reactEventModel) {
        if ("gameList".equals(reactEventModel.getEventName())) {
            // Only when htype is above zero are the post author's uid and user type copied from
            // the host's Recommend into the result.
            if (reactEventModel.getJResult().getHtype() > 0) {
                Recommend recommend = hostDataProvider.getHostData();
                reactEventModel.getJResult().setUid(recommend.getAuthorUid());
                reactEventModel.getJResult().setType(recommend.getUserInfo().getType());
            }
        }
    }
}
