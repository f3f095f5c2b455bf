/*
 * Uploads a user's background image and then sends the profile changes. applyUploadedImage puts
 * the uploaded path under background and the item's header info under photeInfo in data's update
 * map. doSend sends the update, sets the account's background on success and posts an
 * AccountChangeEvent.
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

class UserInfoModifySendTask extends BaseSendToServerTask<UserInfoModify> {

    UserInfoModifySendTask(UserInfoModify data, List<UploadImageItem> uploadItems, UploadCallback<UserInfoModify> listener) {
        super(data, uploadItems, listener);
    }

    @Override
    protected ArrayMap<String, String> buildExtraParams() {
        return buildBaseParams();
    }

    @Override
    protected void applyUploadedImage(int index, UserInfoModify data, UploadImageItem item) {
        ArrayMap<String, String> updateInfos = data.getUpdateInfos();
        updateInfos.put("background", item.getImagePath());
        updateInfos.put("photeInfo", item.getUpdateHeaderInfo());
    }

    @Override
    protected void doSend(UserInfoModify data, List<UploadImageItem> uploadItems) {
        // A null reply is posted as what 2 with arg1 -1 and the network error text, and no event
        // is posted.
        SimpleResponse simpleResponse = ApiRequests.updateUserInfo(data);
        // No reply at all is reported to the callback as a network failure.
        if (simpleResponse == null) {
            postResult(2, -1, AppInfoUtil.getStringSafe(R.string.net_error_tips));
            return;
        }
        // Reads the first item, so this expects at least one upload item; run() passes an empty or
        // null list straight here.
        UploadImageItem item = uploadItems.get(0);
        Account account = AppContext.getInstance().getAccount();
        if (simpleResponse.getCode() == 200) {
            account.setBackGround(item.getImagePath());
            postSuccess(simpleResponse.getDesc());
        } else {
            postResult(2, simpleResponse.getCode(), simpleResponse.getDesc());
        }
        // The event is posted on both success and failure. It carries the account only when the
        // code is 200 and null otherwise, along with the item's file path.
        org.greenrobot.eventbus.EventBus.getDefault()
                .post(AccountChangeEvent.of("background", simpleResponse.getCode() == 200 ? account : null, item.getFilePath()));
    }
}
