package com.zallarix.util.sendsystem;

import android.text.TextUtils;

import com.zallarix.ccplayer.servicemodules.PicUrl;
import com.zallarix.lib.file.FileOps;
import com.zallarix.lib.storage.StoragePaths;
import com.zallarix.util.DigestUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One image (or video with its cover) to upload before a send. The image path starts as the local
 * file and becomes the remote url once the upload reply is parsed; the local file stays in
 * {@link #getFilePath()}.
 */
public class UploadImageItem implements Serializable {

    private static final long serialVersionUID = 1L;

    /** Form field of the uploaded file. */
    private static final String FORM_NAME = "file";

    private final int index;
    private long fileSize;
    private long dateModified;
    private final String filePath;
    private String imagePath;
    private String cacheKey;
    private int isOrigin;
    private int imageType;
    private int orientation;
    private int width;
    private int height;
    private int onlyFans;
    private String htmlKey;
    private String uploadInfo;
    private String videoFilePath;
    private String videoUrl;
    private long videoDuration;
    private String storyTitle;
    private String storyDesc;
    private String storyUrl;

    public UploadImageItem(int index, long fileSize, long dateModified, String imagePath) {
        this.index = index;
        this.fileSize = fileSize;
        this.dateModified = dateModified;
        this.filePath = imagePath;
        this.imagePath = imagePath;
    }

    public int getIndex() {
        return index;
    }

    /** The local file this item was made from. */
    public String getFilePath() {
        return filePath;
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    /**
     * Keys the item by its local file, its length and its modification time, so an edited file
     * gets a new key and is uploaded again.
     */
    public void initCacheKey() {
        if (TextUtils.isEmpty(filePath) || !FileOps.isLocalPath(filePath)) {
            cacheKey = null;
            return;
        }
        File file = new File(filePath);
        cacheKey = DigestUtil.digest(filePath + "|" + file.length() + "|" + file.lastModified() + "|" + isOrigin);
    }

    public String getCacheKey() {
        if (cacheKey == null) {
            initCacheKey();
        }
        return cacheKey;
    }

    /** Where the compressed copy of the image is written before it is uploaded. */
    public String getCompressPath() {
        String key = getCacheKey();
        return StoragePaths.getPublishImageDir() + (key != null ? key : DigestUtil.digest(String.valueOf(filePath))) + getSuffix();
    }

    /** Whether the local file exists and is not empty. */
    public boolean checkFileValidate() {
        File file = new File(filePath);
        return file.isFile() && file.length() > 0;
    }

    /** The extension of the local file with its dot, ".jpg" when it has none. */
    public String getSuffix() {
        String name = filePath == null ? "" : new File(filePath).getName();
        int dot = name.lastIndexOf('.');
        return dot < 0 ? ".jpg" : name.substring(dot).toLowerCase();
    }

    public String getFileName() {
        String name = new File(filePath).getName();
        return name.lastIndexOf('.') < 0 ? name + getSuffix() : name;
    }

    public String getFormName() {
        return FORM_NAME;
    }

    public boolean isGif() {
        return ".gif".equals(getSuffix());
    }

    public boolean isVideo() {
        return !TextUtils.isEmpty(videoFilePath);
    }

    /**
     * Reads the upload reply: its "url" becomes the image path, its size the item's size. False
     * when the reply is no JSON object or has no url.
     */
    public boolean parseJson(String json) {
        if (TextUtils.isEmpty(json)) {
            return false;
        }
        try {
            JSONObject object = new JSONObject(json);
            String url = object.optString("url");
            if (TextUtils.isEmpty(url)) {
                return false;
            }
            imagePath = url;
            width = object.optInt("width", width);
            height = object.optInt("height", height);
            uploadInfo = json;
            return true;
        } catch (JSONException e) {
            return false;
        }
    }

    /** The upload reply of the image, which the profile update sends along with a new avatar. */
    public String getUpdateHeaderInfo() {
        return uploadInfo;
    }

    public long getFileSize() {
        return fileSize;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public long getDateModified() {
        return dateModified;
    }

    public int getIsOrigin() {
        return isOrigin;
    }

    public void setOrigin(int isOrigin) {
        this.isOrigin = isOrigin;
    }

    public int getImageType() {
        return imageType;
    }

    public void setImageType(int imageType) {
        this.imageType = imageType;
    }

    public int getOrientation() {
        return orientation;
    }

    public void setOrientation(int orientation) {
        this.orientation = orientation;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getOnlyFans() {
        return onlyFans;
    }

    public void setOnlyFans(int onlyFans) {
        this.onlyFans = onlyFans;
    }

    public String getHtmlKey() {
        return htmlKey;
    }

    public void setHtmlKey(String htmlKey) {
        this.htmlKey = htmlKey;
    }

    public String getVideoFilePath() {
        return videoFilePath;
    }

    public void setVideoFilePath(String videoFilePath) {
        this.videoFilePath = videoFilePath;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public long getVideoDuration() {
        return videoDuration;
    }

    public void setVideoDuration(long videoDuration) {
        this.videoDuration = videoDuration;
    }

    public String getStoryTitle() {
        return storyTitle;
    }

    public void setStoryTitle(String storyTitle) {
        this.storyTitle = storyTitle;
    }

    public String getStoryDesc() {
        return storyDesc;
    }

    public void setStoryDesc(String storyDesc) {
        this.storyDesc = storyDesc;
    }

    public String getStoryUrl() {
        return storyUrl;
    }

    public void setStoryUrl(String storyUrl) {
        this.storyUrl = storyUrl;
    }

    /**
     * One upload item per picture of a media list, in its order: the picture's path, origin flag,
     * type, html key, fans-only flag and size, its video and its story when it has them.
     */
    public static List<UploadImageItem> convert(List<PicUrl> pictures) {
        List<UploadImageItem> items = new ArrayList<>();
        if (pictures == null) {
            return items;
        }
        for (int i = 0; i < pictures.size(); i++) {
            PicUrl picUrl = pictures.get(i);
            UploadImageItem item = new UploadImageItem(i, 0L, 0L, picUrl.getUrl());
            item.setOrigin(picUrl.getIsOrigin());
            item.initCacheKey();
            item.setImageType(picUrl.getImageType());
            item.setHtmlKey(picUrl.getHtmlKey());
            item.setOnlyFans(picUrl.getOnlyFans());
            item.setWidth(picUrl.getWidth());
            item.setHeight(picUrl.getHeight());
            if (picUrl.isVideo()) {
                item.setVideoFilePath(picUrl.getVideoFilePath());
                item.setVideoDuration(picUrl.getVideoDuration());
            }
            if (picUrl.isStory()) {
                item.setStoryTitle(picUrl.getTitle());
                item.setStoryDesc(picUrl.getDesc());
                item.setStoryUrl(picUrl.getStoryUrl());
            }
            items.add(item);
        }
        return items;
    }

    /**
     * The uploaded pictures as the JSON array a create request sends, with the keys of a post's
     * pictures: url, isOrigin, width, height, fileSize, type, htmlKey, rotation, and when set video,
     * duration, onlyFans, title, desc and story. Null or empty gives "[]".
     */
    public static String urlsToJsonString(List<UploadImageItem> items) {
        JSONArray array = new JSONArray();
        if (items != null) {
            for (UploadImageItem item : items) {
                array.put(item.toJsonObject());
            }
        }
        return array.toString();
    }

    JSONObject toJsonObject() {
        JSONObject object = new JSONObject();
        try {
            object.put("url", imagePath);
            object.put("isOrigin", isOrigin);
            object.put("width", width);
            object.put("height", height);
            object.put("fileSize", fileSize);
            object.put("type", imageType);
            object.put("htmlKey", htmlKey);
            object.put("rotation", orientation);
            if (!TextUtils.isEmpty(videoUrl)) {
                object.put("video", videoUrl);
            }
            if (videoDuration > 0) {
                object.put("duration", videoDuration);
            }
            if (onlyFans > 0) {
                object.put("onlyFans", onlyFans);
            }
            if (!TextUtils.isEmpty(storyTitle)) {
                object.put("title", storyTitle);
            }
            if (!TextUtils.isEmpty(storyDesc)) {
                object.put("desc", storyDesc);
            }
            if (!TextUtils.isEmpty(storyUrl)) {
                object.put("story", storyUrl);
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return object;
    }
}
