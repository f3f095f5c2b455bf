/*
 * Carries the Recommend whose sending state changed; the object is stored and returned by
 * reference, so receivers read the same object the sender holds.
 */
package com.zallarix.ccplayer.servicemodules.community.eventbuses;

import com.zallarix.ccplayer.servicemodules.recommend.model.Recommend;

/**
 * Progress or result of a post being sent.
 */
public class EBUpdateSendPostUI {

    private Recommend mPost;

    public static EBUpdateSendPostUI getInstance(Recommend post) {
        EBUpdateSendPostUI o = new EBUpdateSendPostUI();
        o.mPost = post;
        return o;
    }

    public Recommend getPost() {
        return mPost;
    }
}
