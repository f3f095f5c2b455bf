/*
 * Handles the lock request's result for PostActionHandler. Failures end in the network-off tip or
 * in the host's failure handling. A success shows a toast, sets the post's lock flag to 1 and
 * refreshes the title.
 */
package com.zallarix.ccplayer.servicemodules.rn.views;

import android.text.TextUtils;

import com.zallarix.ccplayer.servicemodules.community.models.PostLock;
import com.zallarix.util.AppInfoUtil;
import com.zallarix.widget.util.ToastUtil;
import com.cyrovel.youxin.R;
import com.lzy.okcallback.LzyResponse;
import com.lzy.okcallback.ModelCallback;

import okhttp3.Response;
import okhttp3.Call;

class PostLockCallback extends ModelCallback<LzyResponse<PostLock>> {
    final PostActionHandler handler;

    PostLockCallback(PostActionHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onFailure(LzyResponse<PostLock> response, Call call, Response acceptHeader, Exception e) {
        handleLockFailure(response, call, acceptHeader, e);
    }

    @Override
    public void onSuccess(LzyResponse<PostLock> response, Call call, Response acceptHeader) {
        handleLockSuccess(response, call, acceptHeader);
    }

    /**
     * A missing response and code -1000000 get the same network-off tip. Other codes go to the
     * host's failure handler with the server's description.
     */
    public void handleLockFailure(LzyResponse<PostLock> response, Call call, Response acceptHeader, Exception e) {
        if (response == null || response.getCode() == -1000000) {
            ToastUtil.show(AppInfoUtil.getStringSafe(R.string.network_off_tips));
        } else {
            handler.host.dealAsyncListenerFail(response.getCode(), response.getDesc());
        }
    }

    public void handleLockSuccess(LzyResponse<PostLock> response, Call call, Response acceptHeader) {
        // The server's description is used if present, otherwise the default "post locked" text.
        ToastUtil.showWithContext(handler.host.getContext(), TextUtils.isEmpty(response.getDesc()) ? "锁帖成功" : response.getDesc());
        // Lock is set to 1, which is the state PostActionHandler reads as locked: a later lock
        // toggle event with state 1 takes the unlock path.
        handler.host.getHostData().getExtInfo().setLock(1);
        // setTitle is called after the flag changes so the title shows the new lock state.
        handler.host.setTitle();
    }
}
