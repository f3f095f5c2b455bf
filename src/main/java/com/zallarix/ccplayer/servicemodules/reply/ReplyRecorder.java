package com.zallarix.ccplayer.servicemodules.reply;

import com.zallarix.ccplayer.app.AppContext;
import com.zallarix.util.AnalyticsUtil;

/**
 * Counts a reply sent to a post: a "post_reply" statistics event with the post id, as
 * TrendsClickReporter counts a trends click.
 */
public class ReplyRecorder {

    public static void recordReply(int postId) {
        AnalyticsUtil.onEventWithArgs(AppContext.getInstance(), "post_reply",
                new String[]{"id", String.valueOf(postId)});
    }
}
