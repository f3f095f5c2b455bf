package com.google.android.exoplayer2.ui;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

import com.google.android.exoplayer2.text.b_2;

import java.util.List;

/**
 * Stand-in for ExoPlayer r2 (a video player, not served), under the shrunk names its one caller uses: shows the current subtitle cues as lines of text at the bottom.
 */
public class SubtitleView extends TextView {

    public SubtitleView(Context context) {
        this(context, null);
    }

    public SubtitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
    }

    /** Shows cues (none clears the text). */
    public void a(List<b_2> cues) {
        StringBuilder text = new StringBuilder();
        if (cues != null) {
            for (b_2 cue : cues) {
                if (cue != null && cue.a != null) {
                    if (text.length() > 0) {
                        text.append('\n');
                    }
                    text.append(cue.a);
                }
            }
        }
        setText(text);
    }

    /** The default style: white text with a dark shadow. */
    public void a() {
        setTextColor(Color.WHITE);
        setShadowLayer(2f, 1f, 1f, Color.BLACK);
    }

    /** The default text size. */
    public void b() {
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
    }
}
