package com.zallarix.util;

import android.content.Context;

import com.zallarix.ccplayer.servicemodules.community.models.Tiezi;

/**
 * The title of a legacy post-bar row, as PostTitleFormatter builds it.
 */
public class TitleSpanBuilder {

    public static CharSequence buildTitle(Context context, Tiezi tiezi, boolean simple) {
        return PostTitleFormatter.formatTitle(context, tiezi, simple);
    }
}
