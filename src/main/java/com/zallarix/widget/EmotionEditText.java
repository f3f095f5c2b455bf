package com.zallarix.widget;

import android.content.Context;
import android.text.InputFilter;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * An input that shows the emoji codes typed or pasted into it as emoji images, as large as its
 * text.
 */
public class EmotionEditText extends EditText {

    /** The emojis' size in px (they are square): the text size. */
    int emojiWidth;

    public EmotionEditText(Context context) {
        super(context);
        init();
    }

    public EmotionEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public EmotionEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        emojiWidth = (int) getTextSize();
        // Added after the filters of the layout (such as maxLength), which keep working.
        InputFilter[] filters = getFilters();
        InputFilter[] withEmotion = new InputFilter[filters.length + 1];
        System.arraycopy(filters, 0, withEmotion, 0, filters.length);
        withEmotion[filters.length] = new EmotionInputFilter(this);
        setFilters(withEmotion);
    }

    @Override
    public void setTextSize(int unit, float size) {
        super.setTextSize(unit, size);
        emojiWidth = (int) getTextSize();
    }
}
