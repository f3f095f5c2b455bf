package com.zallarix.ccplayer.servicemodules.emotion;

import android.text.SpannableStringBuilder;

import com.zallarix.ccplayer.servicemodules.emoji.EmojiManager;
import com.zallarix.widget.emotionkbd.EmotionKeyboard;

/**
 * Text with emotions: the panel a text editor offers, and the text with its emotion codes drawn
 * as pictures.
 */
public class TextSpanBuilder {

    public static EmotionKeyboard createEmotionBuilder(String[] seriesNames) {
        return EmotionBuilders.create(seriesNames);
    }

    public static SpannableStringBuilder build(CharSequence text) {
        return EmojiManager.parseEmojis(text, false);
    }

}
