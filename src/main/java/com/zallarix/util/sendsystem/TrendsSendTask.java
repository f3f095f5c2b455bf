/*
 * Publishes a trends item after its pictures are uploaded. applyUploadedImage writes each url into
 * the matching picture. doSend posts the content, picture urls, links and send key by a blocking
 * OkGo call. On code 200 the reply's data is parsed into a new Trends. Both upload failures and
 * request outcomes are also posted as a TrendsSendEvent next to the callback message.
 */
package com.zallarix.util.sendsystem;

import android.support.v4.util.ArrayMap;

import com.zallarix.ccplayer.api.ApiRequests;
import com.zallarix.ccplayer.api.ApiUrls;
import com.zallarix.ccplayer.servicemodules.PicUrl;
import com.zallarix.ccplayer.servicemodules.trends.eventbuses.TrendsSendEvent;
import com.zallarix.ccplayer.servicemodules.trends.models.Trends;
import com.zallarix.ccplayer.servicemodules.trends.models.TrendsLink;
import com.zallarix.util.LogUtil;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.PostRequest;

import java.util.List;

import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Uploads the pictures of a trends item, then publishes it. The end is posted as a
 * TrendsSendEvent: the local item, and on success the item the server made of it.
 */
class TrendsSendTask extends BaseSendToServerTask<Trends> {

    TrendsSendTask(Trends trends, List<UploadImageItem> images, UploadCallback<Trends> responseInterface) {
        super(trends, images, responseInterface);
    }

    @Override
    protected ArrayMap<String, String> buildExtraParams() {
        return buildBaseParams();
    }

    @Override
    protected void applyUploadedImage(int index, Trends trends, UploadImageItem item) {
        // Out-of-range indexes are skipped, so a shorter picture list does not stop the send.
        if (index < trends.getPictures().size()) {
            trends.getPictures().get(index).setUrl(item.getImagePath());
        }
    }

    @Override
    protected void doSend(Trends trends, List<UploadImageItem> images) {
        // The urls come from the item's own pictures, so a picture with no upload item keeps its
        // current url.
        JSONArray pics = new JSONArray();
        for (PicUrl picUrl : trends.getPictures()) {
            pics.put(picUrl.getUrl());
        }
        PostRequest request = OkGo.post(ApiUrls.getBaseUrl() + "/trends/publish");
        request.tag(this);
        request.headers(ApiRequests.getCurrentHeaders());
        request.params("content", trends.getContent()).params("pics", pics.toString())
                .params("links", TrendsLink.toJsonArray(trends.getLinks()).toString())
                .params("sendKey", trends.getSendKey());

        // Marks no reply or a reply that was not JSON; it is sent as the failure code and makes
        // the event a failure.
        int code = -1000000;
        String desc = "";
        Trends result = null;
        try {
            Response response = request.execute();
            JSONObject jsonObject = new JSONObject(response.body().string());
            code = jsonObject.optInt("code", -1000000);
            // msg is preferred over Desc.
            desc = jsonObject.optString("msg", jsonObject.optString("Desc", ""));
            JSONObject data = jsonObject.optJSONObject("data");
            if (code == 200 && data != null) {
                result = new Trends();
                result.init(data);
            }
        } catch (Exception e) {
            if (LogUtil.isLoggable()) {
                LogUtil.logThrowable("BaseSendToServerTask", e);
            }
        }

        if (code == 200) {
            postSuccess(desc);
        } else {
            postResult(2, code, desc);
        }
        // Posted for success and for a failed request alike; result is null unless code 200 came
        // with a data object.
        org.greenrobot.eventbus.EventBus.getDefault().post(TrendsSendEvent.create(code == 200, trends, result, desc));
    }

    /**
     * An upload that fails ends the send too, so it is posted as a failed TrendsSendEvent.
     */
    @Override
    protected void postResult(int what, int arg1, String desc) {
        super.postResult(what, arg1, desc);
        // A request failure (what 2) is already posted at the end of doSend, so only what 1 posts
        // here and each send gets one event.
        if (what == 1) {
            org.greenrobot.eventbus.EventBus.getDefault().post(TrendsSendEvent.create(false, data, null, desc));
        }
    }
}
