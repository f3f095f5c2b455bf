package com.zallarix.ccplayer.servicemodules.emptyview;

import android.text.SpannableStringBuilder;

import com.zallarix.ccplayer.servicemodules.emoji.EmojiManager;

/**
 * The tips of the empty views, with their emotion codes drawn as pictures.
 */
public class EmotionHelper {

    public static SpannableStringBuilder parseEmotion(String text) {
        return EmojiManager.parseEmojis(text, false);
    }

}
