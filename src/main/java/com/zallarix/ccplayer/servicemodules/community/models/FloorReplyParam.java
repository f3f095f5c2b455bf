package com.zallarix.ccplayer.servicemodules.community.models;

import com.zallarix.ccplayer.servicemodules.recommend.model.Recommend;

/**
 * The reply that a floor page reopens after login: hint, action, target pId, the reply handled
 * and its position.
 */
public class FloorReplyParam {

    public String hit;
    public int action;
    public int pId;
    public Recommend mHandlePostReply;
    public int handlePosition;

    public FloorReplyParam(String hit, int action, int pId, Recommend handlePostReply, int handlePosition) {
        this.hit = hit;
        this.action = action;
        this.pId = pId;
        this.mHandlePostReply = handlePostReply;
        this.handlePosition = handlePosition;
    }
}
