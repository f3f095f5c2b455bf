package com.zallarix.util.sendsystem;

import com.zallarix.ccplayer.servicemodules.community.models.Post;

import java.util.List;

/**
 * The name the post-bar editor sends its comments under; the send is SendManager.send's.
 */
public class UploadSender {

    public static <T extends Post> void send(T post, List<UploadImageItem> images, UploadCallback<T> callback) {
        SendManager.send(post, images, callback);
    }
}
