package com.zallarix.ccplayer.servicemodules.setting.models;

import com.zallarix.ccplayer.servicemodules.PicUrl;
import com.zallarix.util.sendsystem.UploadImageItem;


import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A report of content or of a user: what is reported (type, toid, the user touid, 0 for none),
 * the reason, the reporter's words and the photos of proof.
 */
public class ReportInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    public int uid;
    public String token;
    public int type;
    public int toid;
    public String reason;
    public String contents;
    public Integer touid;
    public List<PicUrl> photoPaths;

    public ReportInfo(int uid, String token, int type, int toid, String reason, String contents, int touid,
                      List<PicUrl> photos) {
        this.uid = uid;
        this.token = token;
        this.type = type;
        this.toid = toid;
        this.reason = reason;
        this.contents = contents == null ? "" : contents;
        this.touid = touid;
        this.photoPaths = photos == null ? new ArrayList<PicUrl>() : photos;
    }

    /**
     * The addresses of the uploaded photos, as a JSON array in the order of the uploads.
     */
    public String createSendContent(List<UploadImageItem> images) {
        return FeedbackInfo.uploadedUrls(photoPaths, images);
    }
}
