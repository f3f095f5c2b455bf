/*
 * Shows a story aside as a single centred TextView across the row width, with no header. Taps and
 * long taps go through the base class's listeners.
 */
package com.zallarix.ccplayer.servicemodules.session.customviews.chatmsgviews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/**
 * An aside of a story: the text alone, centred, without sender.
 */
public class MsgAsideItemView extends MsgBaseItemView {

    /**
     * Has no initializer because the superclass constructor already assigns it through
     * initContentView; an initializer would run after that and reset it to null.
     */
    private TextView asideText;

    public MsgAsideItemView(Context context) {
        super(context);
    }

    public MsgAsideItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void initContentView() {
        // The null check creates the view once even if initContentView runs again.
        if (asideText == null) {
            asideText = new TextView(getContext());
            asideText.setGravity(Gravity.CENTER);
            asideText.setOnClickListener(this);
            asideText.setOnLongClickListener(this);
            LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            addView(asideText, params);
        }
    }

    @Override
    protected void updateContentView() {
        // Uses the styled text when the message has one, and the plain message otherwise.
        asideText.setText(whisper.getMsgSpannableString() != null ? whisper.getMsgSpannableString() : whisper.getMessage());
    }

}
