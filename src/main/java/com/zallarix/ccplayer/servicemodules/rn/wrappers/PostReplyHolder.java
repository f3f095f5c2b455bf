/*
 * Immutable holder for one PostReply, created only through wrap.
 */
package com.zallarix.ccplayer.servicemodules.rn.wrappers;

import com.zallarix.ccplayer.servicemodules.community.models.PostReply;

public class PostReplyHolder {
    private PostReply postReply;

    public PostReply getPostReply() {
        return postReply;
    }

    /**
     * The only way to set the field; a null reply is accepted and returned later as null.
     */
    public static PostReplyHolder wrap(PostReply postReply) {
        PostReplyHolder holder = new PostReplyHolder() ;
        holder.postReply=postReply;
        return holder ;
    }
}
