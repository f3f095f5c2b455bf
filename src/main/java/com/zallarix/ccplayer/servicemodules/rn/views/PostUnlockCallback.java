/*
 * Handles the reply to a request returning PostLock. Errors go either to the handler's host or to
 * a network toast. On success it shows a message, sets the lock value in the host's data to 0 and
 * then asks the host to set its title.
 */
package com.zallarix.ccplayer.servicemodules.rn.views;

import android.text.TextUtils;

import com.zallarix.ccplayer.servicemodules.community.models.PostLock;
import com.zallarix.util.AppInfoUtil;
import com.zallarix.widget.util.ToastUtil;
import com.cyrovel.youxin.R;
import com.lzy.okcallback.LzyResponse;
import com.lzy.okcallback.ModelCallback;

import okhttp3.Call;
import okhttp3.Response;

class PostUnlockCallback extends ModelCallback<LzyResponse<PostLock>> {
    final PostActionHandler view;
    PostUnlockCallback(PostActionHandler view) {
        this.view = view;
    }

    @Override
    public void onFailure(LzyResponse<PostLock> o, Call call, Response response, Exception e) {
        onFail((LzyResponse) o, call, response, e);
    }

    @Override
    public void onSuccess(LzyResponse<PostLock> o, Call call, Response response) {
        onData((LzyResponse) o, call, response);
    }

    public void onFail(LzyResponse<PostLock> lk, Call call, Response response, Exception e) {
        // Only a real server reply reaches the host's failure handler. A null reply or the code
        // -1000000 shows the generic network-off toast instead.
        if (lk != null && lk.getCode() != -1000000) {
            view.host.dealAsyncListenerFail(lk.getCode(), lk.getDesc());
        } else {
            ToastUtil.show(AppInfoUtil.getStringSafe(R.string.network_off_tips));
        }
    }

    public void onData(LzyResponse<PostLock> lk, Call call, Response response) {
        // The server's description wins, and the fixed success text is shown only when the
        // description is empty.
        ToastUtil.show(TextUtils.isEmpty(lk.getDesc())? "取消锁帖成功"
                : lk.getDesc());
        // The lock value is written before setTitle, so the host rebuilds its title after the
        // change.
        view.host.getHostData().getExtInfo().setLock(0);
        view.host.setTitle();
    }
}
