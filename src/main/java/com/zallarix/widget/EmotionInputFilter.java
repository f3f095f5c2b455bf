/*
 * Turns emoji in text entering the EmotionEditText into spans sized by editText.emojiWidth. For
 * Spannable input the spans are copied onto the source itself and the source is returned; for any
 * other input the built SpannableStringBuilder replaces it.
 */
package com.zallarix.widget;

import android.text.InputFilter;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;

import com.zallarix.ccplayer.servicemodules.emoji.EmojiManager;

class EmotionInputFilter implements InputFilter {

    final EmotionEditText editText;

    EmotionInputFilter(EmotionEditText editText) {
        this.editText = editText;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart,
                               int dend) {
        SpannableStringBuilder builder = EmojiManager.parseEmojisAtSize(source, editText.emojiWidth, false);
        if (source instanceof Spannable) {
            // copy the emoji spans onto the original text and keep it
            TextUtils.copySpansFrom(builder, 0, builder.length(), null, (Spannable) source, 0);
            return source;
        }
        return builder;
    }
}
