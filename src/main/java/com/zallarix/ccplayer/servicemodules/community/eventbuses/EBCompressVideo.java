package com.zallarix.ccplayer.servicemodules.community.eventbuses;

import com.zallarix.ccplayer.servicemodules.recommend.model.Recommend;

/**
 * Result of compressing a video before upload.
 */
public class EBCompressVideo {

    /** 0 done, -1 failed, -2 / -3 not compressed, the original is sent. */
    public int code;
    public String tag;
    public String videoOldPath;
    public String videoNewPath;
    public Recommend recommend;

    public static EBCompressVideo getInstance(int code, String tag, String videoOldPath, String videoNewPath, Recommend recommend) {
        EBCompressVideo o = new EBCompressVideo();
        o.code = code;
        o.tag = tag;
        o.videoOldPath = videoOldPath;
        o.videoNewPath = videoNewPath;
        o.recommend = recommend;
        return o;
    }
}
