/*
 * Sends a post-bar post or comment once its pictures are uploaded. applyUploadedImage writes each
 * uploaded url and video url back into the matching picture. doSend then swaps the html keys in
 * the content for file names and posts the form by a blocking OkGo call. Type 2 goes to the
 * comment endpoint keyed by tid; any other type goes to the create endpoint keyed by gid, with a
 * title. Codes 200 and 32001 both count as success, and failures are reported through postResult
 * with what 2.
 */
package com.zallarix.util.sendsystem;

import android.support.v4.util.ArrayMap;
import android.text.TextUtils;

import com.zallarix.ccplayer.api.ApiRequests;
import com.zallarix.ccplayer.api.ApiUrls;
import com.zallarix.ccplayer.servicemodules.PicUrl;
import com.zallarix.ccplayer.servicemodules.community.PostBarControlUtil;
import com.zallarix.ccplayer.servicemodules.community.models.Post;
import com.zallarix.util.LogUtil;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.PostRequest;

import java.util.List;

import okhttp3.Response;

import org.json.JSONObject;

/**
 * Uploads the pictures of a post-bar post (type 1) or comment (type 2), then creates it. Success
 * hands on the server's msg, the JSON with the new postId. A failed post hands on the whole reply,
 * which the post lists read as a SimpleResponse (45200: sensitive words); a failed comment hands on
 * the text to show (Desc for 1301, else msg).
 */
class PostSendTask<T extends Post> extends BaseSendToServerTask<T> {

    PostSendTask(T post, List<UploadImageItem> images, UploadCallback<T> callback) {
        super(post, images, callback);
    }

    @Override
    protected ArrayMap<String, String> buildExtraParams() {
        return buildBaseParams();
    }

    @Override
    protected void applyUploadedImage(int index, T post, UploadImageItem resultItem) {
        // An item whose index has no matching picture is skipped rather than failing the send.
        if (index < post.getPictures().size()) {
            PicUrl item = post.getPictures().get(index);
            item.setUrl(resultItem.getImagePath());
            item.setVideoUrl(resultItem.getVideoUrl());
        }
    }

    @Override
    protected void doSend(T post, List<UploadImageItem> images) {
        // The content names each picture by its html key until the upload gives it a file name.
        if (images != null && post.getContent() != null) {
            for (UploadImageItem item : images) {
                String filePath = item.getImagePath();
                if (!TextUtils.isEmpty(filePath) && !TextUtils.isEmpty(item.getHtmlKey())) {
                    // The name is taken from the uploaded path; e.g. a path ending in p/abc.jpg
                    // replaces the key with abc, and a name without a dot is used whole.
                    String imageName = filePath.substring(filePath.lastIndexOf('/') + 1);
                    int dotIndex = imageName.lastIndexOf('.');
                    post.setContent(post.getContent().replace(item.getHtmlKey(),
                            dotIndex >= 0 ? imageName.substring(0, dotIndex) : imageName));
                }
            }
        }

        PostRequest request;
        if (post.getType() == 2) {
            request = OkGo.post(ApiUrls.getBaseUrl() + "/post/comment");
            request.params("id", post.getTid());
        } else {
            request = OkGo.post(ApiUrls.getBaseUrl() + "/post/create");
            request.params("gid", post.getGId()).params("title", post.getTitle() == null ? "" : post.getTitle());
        }
        request.tag(this);
        request.headers(ApiRequests.getCurrentHeaders());
        // Null content and a null send key are sent as empty strings.
        request.params("content", post.getContent() == null ? "" : post.getContent())
                .params("atUid", PostBarControlUtil.getAtUserString(post.getAtUsers()))
                .params("key", post.getSendKey() == null ? "" : post.getSendKey())
                .params("docType", post.getDocType())
                .params("pictures", UploadImageItem.urlsToJsonString(images));
        if (post.isVote()) {
            request.params("vote", post.getVote().getVoteUploadJson());
        }

        // Marks no reply or a reply that was not JSON; in that case result stays empty.
        int code = -1000000;
        String desc = "";
        String msg = "";
        String result = "";
        try {
            Response response = request.execute();
            result = response.body().string();
            JSONObject jsonObject = new JSONObject(result);
            code = jsonObject.optInt("code", -1000000);
            desc = jsonObject.optString("Desc", "");
            msg = jsonObject.optString("msg", "");
        } catch (Exception e) {
            if (LogUtil.isLoggable()) {
                LogUtil.logThrowable("BaseSendToServerTask", e);
            }
        }

        if (code == 200 || code == 32001) {
            postSuccessWithResult(desc, msg, result);
        } else if (post.getType() == 2) {
            // A comment shows Desc for code 1301 or when msg is empty, otherwise msg; e.g. code
            // 500 with msg set shows msg.
            postResult(2, code, code == 1301 || TextUtils.isEmpty(msg) ? desc : msg);
        } else {
            // A post hands on the raw reply for the list to parse; it is empty when the request
            // threw before the body was read.
            postResult(2, code, result);
        }
    }
}
