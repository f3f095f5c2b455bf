/*
 * Sends a changed user avatar. applyUploadedImage writes each uploaded item's image path and
 * header info into the UserInfoModify update map. doSend passes the info to
 * ApiRequests.updateUserInfo, which returns the reply directly. On code 200 it updates the current
 * account's avatar. It then posts an AccountChangeEvent whether or not the update succeeded.
 */
package com.zallarix.util.sendsystem;

import android.support.v4.util.ArrayMap;

import com.zallarix.ccplayer.api.ApiRequests;
import com.zallarix.ccplayer.app.AppContext;
import com.zallarix.ccplayer.servicemodules.login.eventbuses.AccountChangeEvent;
import com.zallarix.ccplayer.servicemodules.login.models.Account;
import com.zallarix.ccplayer.servicemodules.me.models.UserInfoModify;
import com.zallarix.util.AppInfoUtil;
import com.lzy.okcallback.SimpleResponse;
import com.cyrovel.youxin.R;

import java.util.List;

class UserInfoSendTask extends BaseSendToServerTask<UserInfoModify> {

    UserInfoSendTask(UserInfoModify info, List<UploadImageItem> images, UploadCallback<UserInfoModify> responseInterface) {
        super(info, images, responseInterface);
    }

    @Override
    protected ArrayMap<String, String> buildExtraParams() {
        return buildBaseParams();
    }

    @Override
    protected void applyUploadedImage(int index, UserInfoModify info, UploadImageItem resultItem) {
        // The index is ignored and the same two keys are overwritten each time, so with several
        // items the last one applied wins.
        ArrayMap<String, String> sendParams = info.getUpdateInfos();
        sendParams.put("photo", resultItem.getImagePath());
        sendParams.put("photeInfo", resultItem.getUpdateHeaderInfo());
    }

    @Override
    protected void doSend(UserInfoModify info, List<UploadImageItem> images) {
        SimpleResponse lzyResponse = ApiRequests.updateUserInfo(info);
        // No reply at all is reported to the callback as a network failure.
        if (lzyResponse == null) {
            postResult(2, -1, AppInfoUtil.getStringSafe(R.string.net_error_tips));
            return;
        }

        // At least one image is required: the first item supplies the new avatar path on success
        // and the local file path for the event.
        UploadImageItem imageItem = images.get(0);

        Account account = AppContext.getInstance().getAccount();
        if (lzyResponse.getCode() == 200) {
            account.updateAvatar(imageItem.getImagePath());
            postSuccess(lzyResponse.getDesc());
        } else {
            // A failure passes the server's own code as arg1, unlike the -1 used for a missing
            // reply.
            postResult(2, lzyResponse.getCode(), lzyResponse.getDesc());
        }

        // The event always carries this file path, but it carries the account only on code 200; a
        // failed update posts null in its place.
        String path = imageItem.getFilePath();

        // 广播
        org.greenrobot.eventbus.EventBus.getDefault().post(AccountChangeEvent.create("photo", lzyResponse.getCode() != 200 ? null : account, path));
    }
}
