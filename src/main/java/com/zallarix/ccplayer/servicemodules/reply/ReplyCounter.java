package com.zallarix.ccplayer.servicemodules.reply;

/**
 * The name the post detail page uses for ReplyRecorder: a reply added to a post is counted there.
 */
public class ReplyCounter {

    public static void onReplyAdded(int postId) {
        ReplyRecorder.recordReply(postId);
    }
}
