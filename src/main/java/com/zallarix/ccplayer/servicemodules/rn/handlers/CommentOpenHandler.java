/*
 * Opens the comment editor for the host post once a series of guards pass. The static entry point
 * is shared, so other code can trigger the same checks without a handler instance.
 */
package com.zallarix.ccplayer.servicemodules.rn.handlers;

import com.zallarix.ccplayer.servicemodules.community.activities.WebCommunityCommentActivity;
import com.zallarix.ccplayer.servicemodules.community.models.BaseGame;
import com.zallarix.ccplayer.servicemodules.floor.action.ActionHandler;
import com.zallarix.ccplayer.servicemodules.floor.action.ActionHost;
import com.zallarix.ccplayer.servicemodules.login.activities.LoginControlActivity;
import com.zallarix.ccplayer.servicemodules.login.eventbuses.EBLogin;
import com.zallarix.ccplayer.servicemodules.recommend.model.Recommend;
import com.zallarix.ccplayer.servicemodules.rn.eventmodels.EventModel;
import com.zallarix.util.AppInfoUtil;
import com.zallarix.widget.util.ToastUtil;
import com.cyrovel.youxin.R;

public class CommentOpenHandler implements ActionHandler {

    @Override
    public void handle(ActionHost actionHost, EventModel eventModel) {
        // Only events that carry a reply model open the editor; others are ignored.
        if (eventModel.getReplyEventModel() != null) {
            startCommentActivity(actionHost);
        }
    }

    @Override
    public void release() {

    }

    /**
     * Each guard returns silently, in this order: the post failed to send, the host is not
     * initialized, login is required, then checkUserPan. Reordering them changes which check stops
     * the call first.
     */
    public static void startCommentActivity(ActionHost actionHost) {
        if (actionHost.isPostSendUnSuccess()) return;
        if (!actionHost.isInit()) return;
        if (LoginControlActivity.needLogin(
                actionHost.getContext(),
                null,
                EBLogin.FROM_COMMENT)) return;
        if (actionHost.checkUserPan()) return;

        Recommend mHostData = actionHost.getHostData();
        // A lock value of 1 shows a toast instead of opening the editor.
        if (mHostData.getExtInfo().getLock() == 1) {
            ToastUtil.showMessage(AppInfoUtil.getStringSafe(R.string.post_is_lock));
        } else
            WebCommunityCommentActivity.startToMe(actionHost.getContext(), new BaseGame(mHostData.getExtInfo().getGId(), mHostData.getExtInfo().getGName(), mHostData.getExtInfo().getGIcon()), mHostData.getId(), 10001);
    }
}
