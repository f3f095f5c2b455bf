/*
 * Runs moderation actions for one post, whose id is the position given to init. After init
 * registers it on EventBus, ShareEvents aimed at that post start delete, lock or unlock, top, red
 * top or move-community. Requests go through ApiRequests, and the callbacks report back through
 * onTopSuccess, onTopRedSuccess, onRequestFail, onDeleteSuccess and onDeleteFail. These update the
 * host's post data, its dialogs and its toasts. init must run before any event arrives, and
 * release must be called to unregister.
 */
package com.zallarix.ccplayer.servicemodules.rn.views;

import com.zallarix.ccplayer.api.ApiRequests;
import com.zallarix.ccplayer.app.AppContext;
import com.zallarix.ccplayer.servicemodules.community.activities.MovePostSelectCommunityActivity;
import com.zallarix.ccplayer.servicemodules.community.eventbuses.EBDelPost;
import com.zallarix.ccplayer.servicemodules.community.eventbuses.EBPostTop;
import com.zallarix.ccplayer.servicemodules.community.eventbuses.EBPostTopRed;
import com.zallarix.ccplayer.servicemodules.community.models.BaseGame;
import com.zallarix.ccplayer.servicemodules.floor.action.ActionHost;
import com.zallarix.ccplayer.servicemodules.recommend.model.Recommend;
import com.zallarix.ccplayer.servicemodules.shares.ShareEvent;
import com.zallarix.util.AppInfoUtil;
import com.zallarix.widget.dialog.DeleteReasonDialog;
import com.zallarix.widget.util.ToastUtil;
import com.cyrovel.youxin.R;
import com.lzy.okcallback.SimpleResponse;

import java.util.Arrays;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class PostActionHandler {

    /**
     * Supplies context, the post data, the dialogs and error handling. It is null until init.
     */
    ActionHost host;

    /**
     * The post id: it is matched against ShareEvent target ids, sent with every request, and
     * passed on as the deleted post's id.
     */
    int position;

    public void init(ActionHost host, int position) {
        this.host = host;
        this.position = position;
        EventBus.getDefault().register(this);
    }

    public void release() {
        EventBus.getDefault().unregister(this);
    }

    /**
     * Runs on the main thread. Events that are null or aimed at another post are ignored, so
     * several handlers can listen at once.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ShareEvent shareEvent) {
        if (shareEvent == null) {
            return;
        }
        if (position != shareEvent.getTargetId()) {
            return;
        }
        if ("DELETE_TIE_ZI".equals(shareEvent.getAction())) {
            onDeletePost();
        } else if ("LOCK_AND_UNLOCK_TIE_ZI".equals(shareEvent.getAction())) {
            // A lock state of 1 goes to unlockPost, and any other value goes to lockPost.
            int lock = shareEvent.getState();
            if (lock == 1) {
                unlockPost();
            } else {
                lockPost();
            }
            return;
        } else if ("SET_AND_CANCEL_SET_TOP".equals(shareEvent.getAction())) {
            // This toggles the top state: it sends 0 if the post is already top, otherwise 1. It
            // runs only after the host is initialized.
            if (host.isInit()) {
                host.showProcessingDialog(null, true);
                setTopState(position, (host.getHostData().getExtInfo().isTop() ? 0 : 1), false);
            }
        } else if ("SET_AND_CANCEL_SET_RED".equals(shareEvent.getAction())) {
            // The action is 1 when the post is already red-top, otherwise 2.
            setTopState(position, (host.getHostData().getExtInfo().isTopRed()) ? 1 : 2, true);
        } else if ("MOVE_COMMUNITY".equals(shareEvent.getAction()) && host.isInit()) {
            // The current community's id, name and icon are passed as the starting selection for
            // the move screen.
            Recommend data = host.getHostData();
            int gid = data.getGId();
            String gname = data.getGName();
            String gicon = data.getExtInfo().getGIcon();
            MovePostSelectCommunityActivity.startToMe(host.getContext(), position, new BaseGame(gid, gname, gicon));
        }
    }

    /**
     * Only a super admin deleting someone else's post must give a reason. Every other case gets
     * the plain confirm dialog.
     */
    private void onDeletePost() {
        if (host.getHostData().isSelf()) {
            // 自己删帖
            showDeleteDialog();
        } else {
            if (AppContext.getInstance().getAccount().isSuperAdmin()) {
                // 马甲删帖
                showDeleteReasonDialog();
            } else {
                // 其他人删帖
                showDeleteDialog();
            }
        }
    }

    private void showDeleteDialog() {
        host.showCommonDialog(
                AppInfoUtil.getStringSafe(R.string.hint_delete_tiezi),
                AppInfoUtil.getStringSafe(R.string.hint_delete_tiezi_desc),
                AppInfoUtil.getStringSafe(R.string.cancel),
                null, AppInfoUtil.getStringSafe(R.string.delete),
                new DeletePostConfirmListener(this));
    }

    /**
     * The chosen row's index becomes the reason code in DeleteReasonClickListener, so the order of
     * del_post_reasons sets the codes sent.
     */
    private void showDeleteReasonDialog() {
        DeleteReasonDialog dialog = new DeleteReasonDialog(host.getContext());
        String[] resources = AppContext.getInstance().getResources().getStringArray(R.array.del_post_reasons);
        dialog.setup(AppInfoUtil.getStringSafe(R.string.del_post_reason), Arrays.asList(resources),
                AppInfoUtil.getStringSafe(R.string.cancel), AppInfoUtil.getStringSafe(R.string.confirm),
                null, new DeleteReasonClickListener(this, dialog));
        host.setDialog(dialog);
        host.showDialog();
    }

    /**
     * Both lock methods pass the handler itself as the request's first argument, with the post
     * position.
     */
    private void lockPost() {
        ApiRequests.getPostLock(this, position, new PostLockCallback(this));
    }

    private void unlockPost() {
        ApiRequests.lockPost(this, position, new PostUnlockCallback(this));
    }

    private void setTopState(int position, int action, boolean isTopRed) {
        ApiRequests.setPostAction(host.getContext(), position, action, new PostPageCallback(this, isTopRed, action));
    }

    /**
     * The top flag is flipped locally rather than read from the server: a post that was top is set
     * to 0, otherwise to 1. The new value is then broadcast in EBPostTop.
     */
    void onTopSuccess(String message) {
        host.hideProcessingDialog();
        ToastUtil.show(message);
        host.getHostData().getExtInfo().setTop(host.getHostData().getExtInfo().isTop() ? 0 : 1);
        EBPostTop ebPostTop = new EBPostTop();
        ebPostTop.tId = host.getHostData().getId();
        ebPostTop.top = host.getHostData().getExtInfo().getTop();
        ebPostTop.mIsToastModulesDesc = false;
        EventBus.getDefault().post(ebPostTop);
    }

    void onRequestFail(int code, String desc) {
        host.hideProcessingDialog();
        // Code -1000000 gets the generic network-off tip; every other code is handed to the host's
        // failure handling.
        if (code == -1000000) {
            ToastUtil.show(AppInfoUtil.getStringSafe(R.string.network_off_tips));
        } else {
            host.dealAsyncListenerFail(code, desc);
        }
    }

    void onTopRedSuccess(String message, int action) {
        host.hideProcessingDialog();
        ToastUtil.show(message);

        // Action 1 stores top as 1; any other action stores 2.
        if (action == 1) {
            host.getHostData().getExtInfo().setTop(1);
        } else {
            host.getHostData().getExtInfo().setTop(2);
        }

        // Red top shares the top field, so the EBPostTopRed broadcast carries the 1 or 2 just
        // stored.
        EBPostTopRed ebPostTopRed = new EBPostTopRed();
        ebPostTopRed.tId = host.getHostData().getId();
        ebPostTopRed.top = host.getHostData().getExtInfo().getTop();
        EventBus.getDefault().post(ebPostTopRed);
    }

    /**
     * After the toast and the EBDelPost broadcast, a back press leaves the page if an activity is
     * still attached.
     */
    void onDeleteSuccess(int tid) {
        host.hideProcessingDialog();
        ToastUtil.show("删除帖子成功");
        EventBus.getDefault().post(EBDelPost.getInstance(tid));
        if (host.getActivity() != null) {
            host.getActivity().onBackPressed();
        }
    }

    /**
     * A null response is treated as no network.
     */
    void onDeleteFail(SimpleResponse response) {
        host.hideProcessingDialog();
        if (response == null) {
            ToastUtil.show(AppInfoUtil.getStringSafe(R.string.network_off_tips));
        } else {
            host.dealAsyncListenerFail(response.getCode(), response.getDesc());
        }
    }
}
