/*
 * Two triggers keep the icon in step with the field: a text watcher fires on every edit and a
 * focus override fires on focus changes. Both call updateClearIcon, which puts the icon into the
 * end compound drawable slot or empties that slot. onTouchEvent then treats an up event over that
 * slot as a clear. The icon object itself stays in clearIcon the whole time, so hiding it never
 * loses it.
 */
package com.zallarix.widget;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.animation.CycleInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.EditText;

/**
 * An EditText with a clear icon at its end, shown while it has focus and text. A tap on the icon
 * empties the field and tells the clear listener. prepareShakeAnimation sets a short sideways
 * shake as its animation (for example for an empty submit).
 */
public class ClearEditText extends EditText {

    private Drawable clearIcon;
    private OnClearListener clearListener;

    public ClearEditText(Context context) {
        super(context);
        init();
    }

    public ClearEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ClearEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        Drawable end = getCompoundDrawables()[2];
        // An end drawable given in the layout becomes the clear icon; without one a default
        // resource is loaded.
        clearIcon = end != null ? end : ContextCompat.getDrawable(getContext(), com.cyrovel.youxin.R.drawable.login_text_close);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                updateClearIcon();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // Runs once at construction, so an end drawable from the layout is hidden until the field
        // has focus and text.
        updateClearIcon();
    }

    public void setClearIcon(int resId) {
        clearIcon = ContextCompat.getDrawable(getContext(), resId);
        updateClearIcon();
    }

    public void setClearListener(OnClearListener listener) {
        clearListener = listener;
    }

    void updateClearIcon() {
        if (clearIcon == null) {
            return;
        }
        Drawable[] drawables = getCompoundDrawables();
        // The icon shows only when both hold: the field has focus and it holds at least one
        // character.
        boolean show = hasFocus() && getText() != null && getText().length() > 0;
        if (show) {
            // setCompoundDrawables draws with the bounds as set, so they are fixed here: a 40px
            // text size gives a 48px square icon.
            int size = (int) (getTextSize() * 1.2f);
            clearIcon.setBounds(0, 0, size, size);
        }
        // Only the end slot (index 2) changes; the start, top and bottom drawables are passed back
        // as they were.
        setCompoundDrawables(drawables[0], drawables[1], show ? clearIcon : null, drawables[3]);
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        updateClearIcon();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The hit test reads what is in the end slot, so taps count only while the icon is shown.
        // For width 500, right padding 20 and a 48px icon, a tap counts when x >= 432.
        Drawable end = getCompoundDrawables()[2];
        if (end != null && event.getActionMasked() == MotionEvent.ACTION_UP
                && event.getX() >= getWidth() - getPaddingRight() - end.getBounds().width()) {
            // Emptying the text fires the watcher, which hides the icon; returning true keeps the
            // up event from the default text handling.
            setText("");
            if (clearListener != null) {
                clearListener.onClear();
            }
            return true;
        }
        return super.onTouchEvent(event);
    }

    /** Sets a short sideways shake as this view's animation. */
    public void prepareShakeAnimation() {
        // Moves at most 10 pixels to the right; the cycle interpolator swings it back and forth
        // five times over the 500 ms.
        TranslateAnimation shake = new TranslateAnimation(0, 10, 0, 0);
        shake.setInterpolator(new CycleInterpolator(5));
        shake.setDuration(500);
        setAnimation(shake);
    }

    /** Told when the clear icon emptied the field. */
    public interface OnClearListener {
        void onClear();
    }
}
