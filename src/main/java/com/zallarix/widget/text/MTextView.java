package com.zallarix.widget.text;

import android.content.Context;
import android.text.Layout;
import android.text.Spannable;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.TextView;

import com.zallarix.util.TextStyleHelper;

/**
 * A TextView for text with tappable spans. Its movement method (clickMovementMethod) shows a
 * PressableSpan as pressed a moment after the finger lands on it and clicks it when the finger
 * lifts on it.
 */
public class MTextView extends TextView {

    /** The movement method that tracks taps on the text's spans. */
    public final TouchTracker clickMovementMethod = new TouchTracker(this);
    PressableSpan pressedItem;
    private int bgId;
    /** The text style the view's users give it (TextViewUtils.applyStyle): the app's body text style. */
    public TextStyleHelper styleConfig = TextStyleHelper.getCurrentStyle();

    public MTextView(Context context) {
        super(context);
    }

    public MTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Shows text; spans in it react to taps. */
    public void setMText(CharSequence text) {
        setText(text);
        setMovementMethod(clickMovementMethod);
        setFocusable(false);
    }

    /** The background shown while the view is pressed; 0 for none. */
    public void setBgId(int bgId) {
        this.bgId = bgId;
    }

    /** Whether text beyond the last line ends in an ellipsis. */
    public void setEllipsize(boolean ellipsize) {
        setEllipsize(ellipsize ? TextUtils.TruncateAt.END : null);
    }

    @Override
    public void setPressed(boolean pressed) {
        super.setPressed(pressed);
        if (bgId != 0) {
            if (pressed) {
                setBackgroundResource(bgId);
            } else {
                setBackground(null);
            }
        }
    }

    /** A span that draws itself differently while pressed. */
    public abstract static class PressableSpan extends ClickableSpan {

        private boolean pressed;

        public void setPressed(boolean pressed) {
            this.pressed = pressed;
        }

        public boolean isPressed() {
            return pressed;
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            ds.setUnderlineText(false);
            ds.bgColor = pressed ? 0x33000000 : 0;
        }
    }

    /** Finds the span under the finger, presses it a tap-timeout later, clicks it on lift. */
    public static class TouchTracker extends LinkMovementMethod {

        final MTextView outer;
        private final Runnable pressTask;

        TouchTracker(MTextView outer) {
            this.outer = outer;
            this.pressTask = new PressedStateRunnable(this);
        }

        @Override
        public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
            int action = event.getActionMasked();
            if (action == MotionEvent.ACTION_DOWN) {
                outer.pressedItem = spanAt(widget, buffer, event);
                if (outer.pressedItem != null) {
                    widget.postDelayed(pressTask, ViewConfiguration.getTapTimeout());
                    return true;
                }
            } else if (action == MotionEvent.ACTION_MOVE) {
                PressableSpan span = spanAt(widget, buffer, event);
                if (outer.pressedItem != null && span != outer.pressedItem) {
                    release(widget);
                }
            } else if (action == MotionEvent.ACTION_UP) {
                PressableSpan span = outer.pressedItem;
                release(widget);
                if (span != null && span == spanAt(widget, buffer, event)) {
                    span.onClick(widget);
                    return true;
                }
            } else if (action == MotionEvent.ACTION_CANCEL) {
                release(widget);
            }
            return outer.pressedItem != null || super.onTouchEvent(widget, buffer, event);
        }

        private void release(TextView widget) {
            widget.removeCallbacks(pressTask);
            if (outer.pressedItem != null) {
                outer.pressedItem.setPressed(false);
                outer.pressedItem = null;
                widget.invalidate();
            }
        }

        private PressableSpan spanAt(TextView widget, Spannable buffer, MotionEvent event) {
            Layout layout = widget.getLayout();
            if (layout == null) {
                return null;
            }
            int x = (int) event.getX() - widget.getTotalPaddingLeft() + widget.getScrollX();
            int y = (int) event.getY() - widget.getTotalPaddingTop() + widget.getScrollY();
            int line = layout.getLineForVertical(y);
            if (x < layout.getLineLeft(line) || x > layout.getLineRight(line)) {
                return null;
            }
            int offset = layout.getOffsetForHorizontal(line, x);
            PressableSpan[] spans = buffer.getSpans(offset, offset, PressableSpan.class);
            return spans.length > 0 ? spans[0] : null;
        }
    }
}
