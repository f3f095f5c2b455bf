/*
 * Draws a column of index letters, A to Z and # unless replaced, one per equal-height cell. A
 * touch's y is mapped to a cell by letterAt. Each change of cell is reported to the listener and
 * shown large in a lazily built Dialog that is reused. On lift or cancel the highlight clears and
 * SideBarDismissTask is posted.
 */
package com.zallarix.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

/**
 * The letter index beside a contact list: the letters are drawn top to bottom; touching or
 * sliding over one reports it and shows it large in the middle of the screen until the finger
 * lifts.
 */
public class SideBar extends View {

    private static final String[] DEFAULT_LETTERS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L",
            "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String[] letters = DEFAULT_LETTERS;
    /**
     * -1 means no letter is highlighted; because letterAt never returns -1, the first touch of a
     * gesture always reports.
     */
    private int choose = -1;
    private OnTouchingLetterChangedListener listener;
    Dialog dialog;
    private TextView dialogText;

    public SideBar(Context context) {
        super(context);
    }

    public SideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setReArray(String[] letters) {
        // Passing null restores the default letters rather than leaving the bar empty.
        this.letters = letters == null ? DEFAULT_LETTERS : letters;
        invalidate();
    }

    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (letters.length == 0) {
            return;
        }
        // With a height of 540 and 27 letters each cell is 20 px. Text is at most 16 px or 12 sp,
        // and the baseline sits at cell*i + 16.
        float cell = (float) getHeight() / letters.length;
        paint.setTextSize(Math.min(cell * 0.8f, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics())));
        for (int i = 0; i < letters.length; i++) {
            paint.setColor(i == choose ? 0xFF2BB24C : 0xFF666666);
            float x = (getWidth() - paint.measureText(letters[i])) / 2;
            canvas.drawText(letters[i], x, cell * i + cell * 0.8f, paint);
        }
    }

    /** The index of the letter at y, within the letters. */
    int letterAt(float y) {
        // For y = 270, height 540 and 27 letters, 13.5 truncates to 13, which is "N". Clamping
        // maps a finger slid above or below the bar to the first or last letter.
        int index = (int) (y / getHeight() * letters.length);
        return Math.max(0, Math.min(letters.length - 1, index));
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // With no letters the touch is not consumed, and letterAt would otherwise return -1.
        if (letters.length == 0) {
            return false;
        }
        int index = letterAt(event.getY());
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                choose = -1;
                invalidate();
                post(new SideBarDismissTask(this));
                break;
            default:
                // Only a change of cell reports, so sliding within one letter does not fire again.
                if (index != choose) {
                    choose = index;
                    if (listener != null) {
                        listener.onTouchingLetterChanged(letters[index]);
                    }
                    showLetter(letters[index]);
                    invalidate();
                }
                break;
        }
        // Consuming every event keeps the rest of the gesture coming to this view.
        return true;
    }

    private void showLetter(String letter) {
        // The dialog and its text view are built once and then kept for later touches.
        if (dialog == null) {
            dialog = new Dialog(getContext());
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialogText = new TextView(getContext());
            dialogText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 40);
            dialogText.setTextColor(Color.WHITE);
            dialogText.setGravity(Gravity.CENTER);
            dialogText.setBackgroundColor(0x99000000);
            int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 80, getResources().getDisplayMetrics());
            dialogText.setMinimumWidth(size);
            dialogText.setMinimumHeight(size);
            dialog.setContentView(dialogText);
            if (dialog.getWindow() != null) {
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                // Clearing the dim flag keeps the list behind the letter fully visible.
                dialog.getWindow().clearFlags(android.view.WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            }
        }
        dialogText.setText(letter);
        // The letter text is updated on each change, but show is called only while the dialog is
        // hidden.
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    public interface OnTouchingLetterChangedListener {
        void onTouchingLetterChanged(String s);
    }
}
