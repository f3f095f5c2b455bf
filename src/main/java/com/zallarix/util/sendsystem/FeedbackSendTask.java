/*
 * Submits a feedback form in one blocking POST and reports the outcome through the task's result
 * methods. applyUploadedImage stores each uploaded URL into the photoPaths entry at the same
 * index. doSend builds the request from the non-empty optional fields, the screenshot content and
 * the content text, which is always sent. The JSON body is then parsed into an LzyResponse, whose
 * code chooses between postSuccess and postResult.
 */
package com.zallarix.util.sendsystem;

import android.support.v4.util.ArrayMap;
import android.text.TextUtils;

import com.zallarix.ccplayer.api.ApiRequests;
import com.zallarix.ccplayer.api.ApiUrls;
import com.zallarix.ccplayer.servicemodules.setting.models.FeedbackInfo;
import com.google.gson.Gson;
import com.lzy.okcallback.LzyResponse;

import java.io.IOException;
import java.util.List;

import okhttp3.Response;

/**
 * 发送反馈, 直接在后台上传所有内容
 */
class FeedbackSendTask extends BaseSendToServerTask<FeedbackInfo> {

    FeedbackSendTask(FeedbackInfo info, List<UploadImageItem> images, UploadCallback<FeedbackInfo> responseInterface) {
        super(info, images, responseInterface);
    }

    @Override
    protected String getUploadUrl() {
        return ApiUrls.getFeedbackUploadUrl();
    }

    @Override
    protected ArrayMap<String, String> buildExtraParams() {
        return buildBaseParams();
    }

    @Override
    protected void applyUploadedImage(int index, FeedbackInfo info, UploadImageItem resultItem) {
        // The index must be valid for photoPaths, since it selects the entry that receives the
        // uploaded URL.
        info.photoPaths.get(index).setUrl(resultItem.getImagePath());
    }

    @Override
    protected void doSend(FeedbackInfo info, List<UploadImageItem> images) {
        com.lzy.okgo.request.PostRequest postRequest = ApiRequests.getFeedbackList(this);

        // Each optional field is added only when TextUtils.isEmpty is false, so a null or empty
        // value leaves the parameter out rather than sending a blank one.
        if (!TextUtils.isEmpty(info.name)) {
            postRequest.params("name", info.name);
        }

        if (!TextUtils.isEmpty(info.qq)) {
            postRequest.params("qq", info.qq);
        }

        if (!TextUtils.isEmpty(info.email)) {
            postRequest.params("email", info.email);
        }

        if (!TextUtils.isEmpty(info.url)) {
            postRequest.params("url", info.url);
        }

        if (!TextUtils.isEmpty(info.area)) {
            postRequest.params("area", info.area);
        }

        if (!TextUtils.isEmpty(info.extra)) {
            postRequest.params("extra", info.extra);
        }

        if (!TextUtils.isEmpty(info.id)) {
            postRequest.params("id", info.id);
        }

        if (!TextUtils.isEmpty(info.ip)) {
            postRequest.params("ip", info.ip);
        }

        // Screenshots are sent whenever an image list is given, even an empty one; only a null
        // list leaves the parameter out.
        if (images != null) {
            postRequest.params("screenshots", info.createSendContent(images));
        }

        postRequest.params("content", info.content);

        LzyResponse<String> lzyResponse = new LzyResponse<>();
        try {
            // execute() blocks this worker thread until the reply arrives. On an IOException the
            // LzyResponse created just above is kept, and its code decides the result below.
            Response response = postRequest.execute();
            Gson gson = new Gson();
            lzyResponse = gson.fromJson(response.body().string(), lzyResponse.getClass());
        } catch (IOException e) {
            e.printStackTrace();
        }

        // The response's data field is used as the message either way. Any code other than 200 is
        // a failure with arg1 -1, and a null data value is replaced by an empty string there.
        String desc = lzyResponse.getData();
        if (lzyResponse.getCode() != 200) {
            postResult(2, -1, desc == null ? "" : desc);
        } else {
            postSuccess(desc);
        }
    }
}
