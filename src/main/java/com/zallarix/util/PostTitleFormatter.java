package com.zallarix.util;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;

import com.cyrovel.youxin.R;
import com.zallarix.ccplayer.servicemodules.community.models.Post;

/**
 * The title of a post-bar row: its "Top" and "Elite" tags, then the title. A simple-mode row
 * shows no content, so a post without a title shows its plain content there instead.
 */
public class PostTitleFormatter {

    public static CharSequence formatTitle(Context context, Post post, boolean simple) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        if (post.isTop()) {
            AgreementUtils.appendTag(context, builder, R.string.tag_top);
        }
        if (post.isElite()) {
            AgreementUtils.appendTag(context, builder, R.string.tag_elite);
        }
        String title = post.getTitle();
        if (TextUtils.isEmpty(title) && simple) {
            title = ContentTextUtil.filterContent(post.getContent());
        }
        return builder.append(title == null ? "" : title);
    }
}
