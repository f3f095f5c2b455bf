package com.zallarix.util.sendsystem;

import android.support.v4.util.ArrayMap;
import android.text.TextUtils;

import com.zallarix.ccplayer.api.ApiRequests;
import com.zallarix.ccplayer.api.ApiUrls;
import com.zallarix.ccplayer.servicemodules.login.eventbuses.LoginResultEvent;
import com.zallarix.ccplayer.servicemodules.login.models.Account;
import com.zallarix.ccplayer.servicemodules.me.models.VisitorRegisterInfo;
import com.zallarix.util.LogUtil;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.PostRequest;

import java.util.List;

import okhttp3.Response;

import org.json.JSONObject;

/**
 * Uploads the avatar of a visitor who registers with a phone number, then sends the register
 * request. A register-and-login answer is also posted as a LoginResultEvent of type "all" with the
 * server's account, or with no account and the server's message (a failure is then reported
 * by the event alone).
 */
class VisitorRegisterSendTask extends BaseSendToServerTask<VisitorRegisterInfo> {

    VisitorRegisterSendTask(VisitorRegisterInfo info, List<UploadImageItem> images, UploadCallback<VisitorRegisterInfo> responseInterface) {
        super(info, images, responseInterface);
    }

    @Override
    protected ArrayMap<String, String> buildExtraParams() {
        return buildBaseParams();
    }

    @Override
    protected void applyUploadedImage(int index, VisitorRegisterInfo info, UploadImageItem item) {
        info.photo = item.getImagePath();
        if (info.pics != null && index < info.pics.size()) {
            info.pics.get(index).setUrl(item.getImagePath());
        }
    }

    @Override
    protected void doSend(VisitorRegisterInfo info, List<UploadImageItem> images) {
        PostRequest request = OkGo.post(ApiUrls.getBaseUrl() + "/user/visitorRegister");
        request.tag(this);
        request.headers(ApiRequests.getCurrentHeaders());
        request.params("uid", info.uid).params("token", info.token).params("wjacct", info.wjacct)
                .params("sex", info.sex).params("nickname", info.nickname).params("authCode", info.authCode)
                .params("phone", info.phone).params("password", info.password);
        if (!TextUtils.isEmpty(info.photo)) {
            request.params("photo", info.photo);
        }

        int code = -1000000;
        String desc = "";
        String result = "";
        Account account = null;
        try {
            Response response = request.execute();
            result = response.body().string();
            JSONObject jsonObject = new JSONObject(result);
            code = jsonObject.optInt("code", -1000000);
            desc = jsonObject.optString("msg", jsonObject.optString("Desc", ""));
            JSONObject data = jsonObject.optJSONObject("data");
            if (code == 200 && data != null) {
                account = new Gson().fromJson(data.toString(), Account.class);
            }
        } catch (Exception e) {
            if (LogUtil.isLoggable()) {
                LogUtil.logThrowable("BaseSendToServerTask", e);
            }
        }

        // A failed register-and-login is reported once, by the event, which the register screen
        // shows; the callback then hears only of success.
        if (code == 200) {
            postSuccessWithResult("", desc, result);
        } else if (!info.isRegisterAndLogin) {
            postResult(2, code, desc);
        }
        if (info.isRegisterAndLogin) {
            org.greenrobot.eventbus.EventBus.getDefault().post(LoginResultEvent.create("all", code == 200 ? account : null, desc));
        }
    }
}
