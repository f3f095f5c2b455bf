/*
 * Builds and sends multipart uploads in one of two ways: synchronously, returning a parsed
 * UploadResult, or asynchronously through the okserver UploadManager with a listener. Each call
 * makes a fresh UUID boundary, builds a hand-written body (FileMultipartBody or
 * ImageMultipartBody) and attaches it to an OkGo POST whose Content-Type header repeats that
 * boundary. Text fields are serialized by buildTextParams, which both body classes call while
 * writing. Synchronous calls block the caller for the whole request and report every failure as a
 * null result.
 */
package com.zallarix.ccplayer.api;

import android.support.v4.util.ArrayMap;
import android.util.Log;

import com.zallarix.ccplayer.app.AppContext;
import com.zallarix.ccplayer.servicemodules.session.models.Whisper;
import com.zallarix.util.LogUtil;
import com.zallarix.util.http.UploadFile;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.PostRequest;
import com.lzy.okserver.listener.UploadListener;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @功能描述 上传文件的工具类
 */
public class UploadFileUtils {

    /**
     * Listener base for async uploads. It parses the server reply with the same rules as the
     * synchronous calls, so subclasses only deal with the UploadResult, which may be null.
     */
    public static abstract class UploadResponseParser extends UploadListener<UploadResult> {

        @Override
        public UploadResult parseNetworkResponse(Response response) throws IOException {
            return parseResponse(response);
        }

        /**
         * Public so a subclass can override parsing. By default it delegates to the private static
         * parser, which returns null for a non-200 status or malformed JSON.
         */
        public UploadResult parseResponse(Response response) throws IOException {
            return UploadFileUtils.parseResponse(response);
        }

    }

    //上传,使用异步
    public static <T> void upload(String uploadUrl, Map<String, String> paramters, List<UploadFile> files, UploadListener<T> callback) {

        if (LogUtil.isDebug()) {
            Log.i("UploadFileUtils", "uploadFile url==" + uploadUrl);
            Log.i("UploadFileUtils", "uploadFile parame==" + paramters);
        }

        // A random UUID makes it unlikely that the delimiter appears inside file content. It must
        // match the boundary in the Content-Type header set by buildRequest.
        String boundary = UUID.randomUUID().toString();

        //构建请求头并且生成请求体
        RequestBody body = createMultipartBody(paramters, files, boundary);
        PostRequest request = buildRequest(uploadUrl, boundary, body);

        // The upload URL serves as the task key here and as the request tag in buildRequest.
        com.lzy.okserver.upload.UploadManager.getInstance().addTask(uploadUrl, request, callback);

    }

    /**
     * 创建请求体
     */
    private static RequestBody createMultipartBody(Map<String, String> paramters, List<UploadFile> files, String boundary) {
        FileMultipartBody multipartBody = new FileMultipartBody(boundary, paramters, files);
        return multipartBody;
    }

    /**
     * 生成图片上传请求体
     */
    private static RequestBody createImageMultipartBody(Map<String, String> paramters, String formName, String fileName, byte[] picByte,
        String boundary) {
        ImageMultipartBody multipartBody = new ImageMultipartBody(boundary, paramters, formName, fileName, picByte);
        return multipartBody;
    }

    /**
     * 构建文本参数
     */
    static StringBuilder buildTextParams(Map<String, String> paramters, String boundary) {
        StringBuilder sb = new StringBuilder();
        // paramters must be non-null, or the loop throws NullPointerException. Each entry becomes
        // one part; for example, key "duration" with value "5" gives --B, a Content-Disposition
        // line naming duration, a blank line, then 5 and CRLF.
        for (Map.Entry<String, String> entry : paramters.entrySet()) {

            sb.append("--").append(boundary).append("\r\n").append(
                "Content-Disposition: form-data; name=\"").append(
                entry.getKey()).append("\"").append("\r\n").append("\r\n");
            // Values are appended raw, with no escaping. The body classes later encode them with
            // getBytes() in the platform default charset.
            sb.append(entry.getValue());
            sb.append("\r\n");
        }
        return sb;
    }

    /**
     * Runs the request on the calling thread; the caller must close the returned Response.
     */
    private static Response executeCall(String uploadUrl, String boundary, RequestBody body) throws IOException {
        PostRequest request = buildRequest(uploadUrl, boundary, body);
        return request.execute();
    }

    private static PostRequest buildRequest(String uploadUrl, String boundary, RequestBody body) {
        // Timeouts are in milliseconds: 180000 is 3 minutes for reading, and 240000 is 4 minutes
        // for writing and for connecting. The Content-Type header has to carry the same boundary
        // that the body uses.
        return OkGo.post(uploadUrl)
            .tag((Object) uploadUrl)
            .readTimeOut(180000L)
            .writeTimeOut(240000L)
            .connTimeOut(240000L)
            .headers("Charset", "utf-8")
            .headers("connection", "keep-alive")
            .headers("Content-Type", "multipart/form-data;boundary=" + boundary)
            .upRequestBody(body);
    }

    /**
     * 解析响应
     */
    private static UploadResult parseResponse(Response response) throws IOException {
        // Returns null for any status other than 200, and for a 200 whose body is unparsable
        // JSON.
        UploadResult result = null;
        int responseCode = response.code();
        if (responseCode == 200) {
            // string() reads the whole body into memory and can be called only once per response.
            String resultStr = response.body().string();
            try {
                result = new UploadResult();
                JSONObject jsonObject = new JSONObject(resultStr);
                // A missing or non-numeric code becomes 0.
                result.setCode(jsonObject.optInt("code"));
                // msg can be an object or a plain value. An object is stored as its JSON text;
                // otherwise optString returns the value, or "" when it is missing. For example,
                // {"code":0,"msg":{"url":"x"}} stores msg as {"url":"x"}.
                JSONObject msgObject = jsonObject.optJSONObject("msg");
                if (msgObject == null) {
                    result.setMsg(jsonObject.optString("msg"));
                } else {
                    result.setMsg(msgObject != null ? msgObject.toString() : "");
                }
            } catch (JSONException e) {
                e.printStackTrace();
                result = null;
            }
        }

        if (LogUtil.isDebug()) {
            Log.i("UploadFileUtils", "ResponseCode==" + responseCode);
            Log.i("UploadFileUtils", "ResponseMSG==" + (result == null ? "" : result.getMsg()));
        }

        return result;
    }

    public static class UploadResult {
        private int code;
        private String msg;

        public int getCode() {
            return code;
        }

        public void setCode(int code) {
            this.code = code;
        }

        public String getMsg() {
            return msg;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }
    }

    /**
     * Wraps a single File in a one-element list and takes the synchronous multi-file path; file
     * must be non-null.
     */
    public static UploadResult uploadFile(String uploadUrl, Map<String, String> paramters, String formName, File file) {
        List<UploadFile> files = new ArrayList<>(1);
        UploadFile uploadFile = new UploadFile(file.getAbsolutePath(), formName);
        files.add(uploadFile);
        return uploadFiles(uploadUrl, paramters, files);
    }

    /**
     * Blocks until the server answers or a timeout expires, so it must not run on Android's main
     * thread. It returns null on an I/O error, a non-200 status or unparsable JSON.
     */
    public static UploadResult uploadFiles(String uploadUrl, Map<String, String> paramters, List<UploadFile> files) {
        UploadResult success = null;
        if (LogUtil.isDebug()) {
            Log.i("UploadFileUtils", "uploadFile url==" + uploadUrl);
            Log.i("UploadFileUtils", "uploadFile parame==" + paramters);
        }

        String boundary = UUID.randomUUID().toString();

        //构建请求头并且生成请求体
        RequestBody body = createMultipartBody(paramters, files, boundary);

        Response response = null;
        try {
            response = executeCall(uploadUrl, boundary, body);
            success = parseResponse(response);
        } catch (IOException e) {
            if (LogUtil.isLoggable()) {
                LogUtil.logThrowable("HomeActivity", e);
            }
        } finally {
            // Closing here releases the connection whether or not parsing succeeded.
            if (response != null) {
                response.close();
            }
        }
        return success;
    }

    /**
     * Follows the same flow as uploadFiles, but the body carries bytes as one image part named
     * formName, with uploadName as the filename.
     */
    public static UploadResult uploadImage(String uploadUrl, Map<String, String> paramters, String formName, String uploadName, byte[] bytes) {
        UploadResult success = null;
        if (LogUtil.isDebug()) {
            Log.i("UploadFileUtils", "uploadFile url==" + uploadUrl);
            Log.i("UploadFileUtils", "uploadFile parame==" + paramters);
        }

        String boundary = UUID.randomUUID().toString();

        //构建请求头并且生成请求体
        RequestBody body = createImageMultipartBody(paramters, formName, uploadName, bytes, boundary);

        Response response = null;
        try {
            response = executeCall(uploadUrl, boundary, body);
            success = parseResponse(response);
        } catch (IOException e) {
            if (LogUtil.isLoggable()) {
                LogUtil.logThrowable("HomeActivity", e);
            }
        } finally {
            if (response != null) {
                response.close();
            }
        }
        return success;
    }

    /**
     * Queues an async voice upload with the duration and app id as text fields plus the voice
     * file. The file's path is passed both as the file path and as the form name.
     */
    public static void uploadVoice(Whisper.VoiceMsg voiceMsg, UploadResponseParser parser) {
        ArrayMap<String, String> paramters = new ArrayMap<>();
        paramters.put("duration", voiceMsg.getDuration() + "");
        paramters.put("appid", String.valueOf(AppContext.getAppId()));
        ArrayList<UploadFile> uploadFiles = new ArrayList<>();
        UploadFile file = new UploadFile(voiceMsg.getVoicePath(), voiceMsg.getVoicePath());
        uploadFiles.add(file);

        upload(ApiUrls.getVoiceUploadUrl(), paramters, uploadFiles, parser);
    }
}
