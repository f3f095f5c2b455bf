package com.zallarix.ccplayer.servicemodules.setting.models;

import com.zallarix.ccplayer.servicemodules.PicUrl;
import com.zallarix.util.sendsystem.UploadImageItem;

import org.json.JSONArray;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A feedback message: the text, the optional ways to answer (name, QQ, mail), where it was
 * written from (url, area, id, ip, extra) and the screenshots.
 */
public class FeedbackInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    public String content = "";
    public String name;
    public String qq;
    public String email;
    public String url;
    public String area;
    public String extra;
    public String id;
    public String ip;
    public List<PicUrl> photoPaths = new ArrayList<>();

    public FeedbackInfo(String content) {
        this.content = content;
    }

    public String createSendContent(List<UploadImageItem> images) {
        return uploadedUrls(photoPaths, images);
    }

    static String uploadedUrls(List<PicUrl> photos, List<UploadImageItem> images) {
        JSONArray array = new JSONArray();
        for (UploadImageItem image : images) {
            int index = image.getIndex();
            if (index >= 0 && index < photos.size()) {
                array.put(photos.get(index).getUrl());
            }
        }
        return array.toString();
    }
}
