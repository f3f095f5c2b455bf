package com.zallarix.ccplayer.servicemodules.span;

import android.text.SpannableStringBuilder;

import com.zallarix.ccplayer.servicemodules.emoji.EmojiManager;

/**
 * A post's text with its emotion codes drawn as pictures of the given size (emotion.TextSpanBuilder
 * draws them at the default size).
 */
public class TextSpanBuilder {

    public static SpannableStringBuilder build(CharSequence text, boolean alignBeside, int sizeInDp) {
        return EmojiManager.parseEmojisInSize(text, alignBeside, sizeInDp);
    }
}
