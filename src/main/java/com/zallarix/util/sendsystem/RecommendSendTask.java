/*
 * Publishes a recommend of type 1 or 2 with its uploaded media, then reports the server's verdict.
 * applyUploadedImage stores uploaded URLs into the recommend's media list by index. doSend
 * replaces each image's placeholder key in the content with that image's file name, then builds
 * the request for the type. It sends the request synchronously and reads code, Desc and msg from
 * the JSON reply. Results go through the overridden postResult, which logs them and hands a
 * Message to the inherited handler. A success also schedules a SendResultToast through
 * TaskManager.runUI.
 */
package com.zallarix.util.sendsystem;

import android.os.Message;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;

import com.zallarix.ccplayer.api.ApiRequests;
import com.zallarix.ccplayer.api.ApiUrls;
import com.zallarix.ccplayer.app.TaskManager;
import com.zallarix.ccplayer.servicemodules.PicUrl;
import com.zallarix.ccplayer.servicemodules.community.PostBarControlUtil;
import com.zallarix.ccplayer.servicemodules.recommend.model.Recommend;
import com.zallarix.util.JsonUtil;
import com.zallarix.util.LogUtil;

import java.util.List;

import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 发帖以及发评论的图片上传管理类
 */
class RecommendSendTask extends BaseSendToServerTask<Recommend> {

    RecommendSendTask(Recommend recommend, List<UploadImageItem> images, UploadCallback<Recommend> callback) {
        super(recommend, images, callback);
    }

    @Override
    protected String getUploadUrl() {
        return ApiUrls.getRecommendUploadUrl();
    }

    @Override
    protected ArrayMap<String, String> buildExtraParams() {
        return buildBaseParams();
    }

    @Override
    protected void applyUploadedImage(int index, Recommend recommend, UploadImageItem resultItem) {
        // The index must be within the media list. Both the image URL and the video URL of the
        // upload result are copied onto the selected entry.
        PicUrl item = recommend.getMediaList().get(index);
        item.setUrl(resultItem.getImagePath());
        item.setVideoUrl(resultItem.getVideoUrl());
    }

    @Override
    protected void doSend(Recommend recommend, List<UploadImageItem> images) {
        // 替换图片
        replaceImageKeys(recommend, images);

        // Only types 1 and 2 have a request builder. For any other type the method returns here
        // without sending anything.
        com.lzy.okgo.request.PostRequest postRequest = null;
        if (recommend.getType() == 1) {
            postRequest = ApiRequests.buildRecommendRequest(this, recommend);
        } else if (recommend.getType() == 2) {
            postRequest = ApiRequests.buildTopicRequest(this, recommend);
        } else {
            return;
        }

        String uploadImages = UploadImageItem.urlsToJsonString(images);

        String msg = "";
        String desc = "";
        // The value -1000000 stays in code when building, sending or parsing throws. That case
        // then reaches the final else branch as postResult(2, -1000000, msg), with msg still
        // empty. A reply that parses but has no code field gives 0 instead, through optInt.
        int code = -1000000;

        String result = "";
        try {
            postRequest.params("content", recommend.getContent()).
                    params("atUid", PostBarControlUtil.getAtUserString(recommend.getAtUsers())).
                    params("key", recommend.getSendKey()).
                    params("docType", recommend.getDocType());

            postRequest.params("pictures", uploadImages);
            if (recommend.isVote()) {
                postRequest.params("vote", recommend.getVote().getVoteUploadJson());
            }

            if (!recommend.getTagList().isEmpty()) {
                postRequest.params("tags", recommend.toTagArrayString());
            }

            if (recommend.getOnlyFans() > 0) {
                postRequest.params("onlyFans", recommend.getOnlyFans());
            }

            if (recommend.getBanRePrint() > 0) {
                postRequest.params("banReproduced", recommend.getBanRePrint());
            }

            if (recommend.getTransmitModel() != null) {
                postRequest.params("transmit", recommend.getTransmitModel().getTransmitUniId());
            }

            // 帖子是否发布到首页
            if (recommend.getSendToFamily() > 0) {
                // A positive family value sends sendToFamily and omits sendToHomepage; zero or a
                // negative value sends sendToHomepage=1 instead.
                postRequest.params("sendToFamily", recommend.getSendToFamily());
            } else {
                postRequest.params("sendToHomepage", 1);
            }

            Response response = postRequest.execute();
            result = response.body().string();
            JSONObject jsonObject = new JSONObject(result);
            code = jsonObject.optInt("code");
            desc = jsonObject.optString("Desc", "");
            msg = jsonObject.optString("msg", "");

            // For code 1301 the Desc text replaces msg, so the failure branch below reports the
            // server's description.
            if (code == 1301) {
                msg = desc;
            }
        } catch (Exception e) {
            if (LogUtil.isLoggable()) {
                LogUtil.logThrowable("BaseSendToServerTask", e);
            }
        }

        if (code == 200 || code == 32001) {//发帖子成功或发评论成功
            // The raw reply body is passed along with Desc and msg, so the success result carries
            // the whole server response.
            postSuccessWithResult(desc, msg, result);

            // 发送提示
            TaskManager.runUI(new SendResultToast(this, desc, recommend));
        } else if (code == 45200) {// 提交内容包含敏感词汇
            // Here msg is read as a JSON object whose list array holds the flagged words, and each
            // is appended to the recommend's sensitive words. A msg that is not an object, or that
            // has no list, adds nothing.
            if (JsonUtil.JSON_TYPE.JSON_TYPE_OBJECT.equals(JsonUtil.getJsonType(msg))) {
                try {
                    JSONObject object = new JSONObject(msg);
                    JSONArray array = object.optJSONArray("list");
                    if (array != null) {
                        for (int i = 0; i < array.length(); i++) {
                            recommend.getSensitiveWords().add(array.optString(i));
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // This failure reports Desc because msg held the word list; every other failure
            // reports msg.
            postResult(2, code, desc);
        } else {
            postResult(2, code, msg);
        }
    }

    /**
     * Replaces each item's htmlKey placeholder in the content with the item's file name, stripped
     * of directory and extension. For example, /sd/img/a1.jpg becomes a1, and a name with no dot
     * is kept whole. A path with no slash starts at index 0, because lastIndexOf returns -1. Items
     * with an empty path are skipped. The content is read and written back for each item, so
     * replacements add up.
     */
    private void replaceImageKeys(Recommend recommend, List<UploadImageItem> images) {

        if (recommend == null || images == null) {
            return;
        }

        for (UploadImageItem item : images) {
            String filePath = item.getImagePath();
            if (!TextUtils.isEmpty(filePath)) {
                String imageName = filePath.substring(filePath.lastIndexOf('/') + 1);
                int dotIndex = imageName.lastIndexOf('.');
                if (dotIndex >= 0) {
                    imageName = imageName.substring(0, dotIndex);
                }
                String content = recommend.getContent();
                content = content.replace(item.getHtmlKey(), imageName);
                recommend.setContent(content);
            }
        }
    }

    @Override
    protected void postResult(int what, int arg1, String obj) {
        if (what == 1) {
            LogUtil.logInfo("BaseSendToServerTask", obj);
        } else {
            if (LogUtil.isLoggable()) {
                LogUtil.logInfo("BaseSendToServerTask", "创建失败 " + obj);
            }
        }
        Message message = Message.obtain();
        message.what = what;
        message.arg1 = arg1;
        message.obj = obj;
        handler.sendMessage(message);
    }
}
