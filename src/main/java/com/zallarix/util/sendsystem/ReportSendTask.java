/*
 * Sends a report in one blocking POST and turns the JSON reply into a success or a failure. The
 * request carries type, target id and reason, plus an optional target user, contents and picture
 * list. applyUploadedImage stores each uploaded URL into the photoPaths entry at the same index,
 * and createSendContent reads the images for the pictures parameter.
 */
package com.zallarix.util.sendsystem;

import android.support.v4.util.ArrayMap;

import com.zallarix.ccplayer.api.ApiUrls;
import com.zallarix.ccplayer.servicemodules.setting.models.ReportInfo;
import com.lzy.okgo.cache.CacheMode;
import com.zallarix.util.LogUtil;

import java.io.IOException;
import java.util.List;

import okhttp3.Response;

import org.json.JSONObject;

/**
 * 举报反馈, 直接在后台上传所有内容
 */
class ReportSendTask extends BaseSendToServerTask<ReportInfo> {

    ReportSendTask(ReportInfo info, List<UploadImageItem> images, UploadCallback<ReportInfo> responseInterface) {
        super(info, images, responseInterface);
    }

    @Override
    protected String getUploadUrl() {
        return ApiUrls.getReportUploadUrl();
    }

    @Override
    protected ArrayMap<String, String> buildExtraParams() {
        return buildBaseParams();
    }

    @Override
    protected void applyUploadedImage(int index, ReportInfo info, UploadImageItem resultItem) {
        info.photoPaths.get(index).setUrl(resultItem.getImagePath());
    }

    @Override
    protected void doSend(ReportInfo info, List<UploadImageItem> images) {
        // The request is tagged with this task and uses CacheMode.NO_CACHE, so each report goes to
        // the network.
        com.lzy.okgo.request.PostRequest postRequest = com.lzy.okgo.OkGo.post(ApiUrls.getReportUrl()).tag(this).cacheMode(CacheMode.NO_CACHE);
        postRequest.params("type", info.type).params("toid", info.toid).params("reason", info.reason);
        // touid must not be null because it is unboxed here. A value of zero means no target user
        // and leaves the parameter out.
        if (info.touid.intValue() != 0) {
            postRequest.params("touid", info.touid.intValue());
        }

        if (!info.contents.isEmpty()) {
            postRequest.params("content", info.contents);
        }

        if (images != null) {
            postRequest.params("pictures", info.createSendContent(images));
        }

        Response response = null;
        try {
            // On an IOException, response stays null. Parsing is then skipped and the result ends
            // in the failure branch with an empty message.
            response = postRequest.execute();
        } catch (IOException e) {
            if (LogUtil.isLoggable()) {
                LogUtil.logThrowable("BaseSendToServerTask", e);
            }
        }

        String desc = "";
        // -1000000 stands for a missing or unparsable code, and only 200 counts as success. A
        // parse error after desc was read keeps that desc for the failure message.
        int resultCode = -1000000;
        try {
            if (response != null) {
                String content = response.body().string();
                JSONObject jsonObject = new JSONObject(content);
                desc = jsonObject.optString("msg", "");
                resultCode = jsonObject.optInt("code", -1000000);
            }
        } catch (Exception e) {
            if (LogUtil.isLoggable()) {
                LogUtil.logThrowable("BaseSendToServerTask", e);
            }
        }

        if (response != null && resultCode == 200) {
            postSuccess(desc);
        } else {
            // Failures always pass -1 as arg1, not the server's code. For example, a reply with
            // code 403 and msg X posts postResult(2, -1, X).
            postResult(2, -1, desc);
        }
    }
}
