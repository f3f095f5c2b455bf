/*
 * Handles an image-browse event from the page by opening the full-screen image viewer on the
 * tapped image of the given item list.
 */
package com.zallarix.ccplayer.servicemodules.rn.handlers;

import com.zallarix.ccplayer.app.AppContext;
import com.zallarix.ccplayer.servicemodules.community.PostBarControlUtil;
import com.zallarix.ccplayer.servicemodules.floor.action.ActionHandler;
import com.zallarix.ccplayer.servicemodules.floor.action.ActionHost;
import com.zallarix.ccplayer.servicemodules.rn.eventmodels.BrowserImageEventModel;
import com.zallarix.ccplayer.servicemodules.rn.eventmodels.EventModel;

public class BrowserImageHandler implements ActionHandler {
    @Override
    public void handle(ActionHost actionHost, EventModel eventModel) {
        BrowserImageEventModel browserImageEventModel = eventModel.getBrowserImageEventModel();
        // Without a browse model, nothing happens and no result is recorded on the host.
        if (browserImageEventModel != null) {
            // The event is recorded as the host's result before the viewer is launched.
            actionHost.setJEventResult(eventModel);
            int uid = browserImageEventModel.getUid();
            int index = browserImageEventModel.getIndex();
            boolean prevent = browserImageEventModel.isPrevent();
            // The boolean argument is true unless prevent is set and uid differs from the
            // logged-in account. For example, with prevent true and uid 7, account 7 gives true
            // and account 9 gives false.
            PostBarControlUtil.toShowImageWindowActivity(actionHost.getContext(),
                    actionHost.getContentView(),
                    index,
                    browserImageEventModel.getItems(),
                    uid,
                    1000,
                    !prevent || uid == AppContext.getInstance().getAccountUid(),
                    actionHost.getHostData().getShowLargeImageOrientation());
        }
    }

    @Override
    public void release() {

    }
}
