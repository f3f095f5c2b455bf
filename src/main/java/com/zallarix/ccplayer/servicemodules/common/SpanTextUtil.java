package com.zallarix.ccplayer.servicemodules.common;

import android.content.Context;
import android.text.SpannableStringBuilder;

import com.zallarix.ccplayer.servicemodules.emoji.EmojiManager;

/**
 * A message's text with its emotion codes drawn as pictures; null gives empty text.
 */
public class SpanTextUtil {

    public static SpannableStringBuilder buildSpannable(Context context, String text, boolean alignBeside) {
        return EmojiManager.parseEmojis(text, alignBeside);
    }
}
