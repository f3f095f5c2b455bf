/*
 * Builds the whole layout in code: a white, rounded vertical panel with the title, the message and
 * a row of two equal-width buttons, all hidden until they are given text. The static create
 * methods and the subclasses fill it through setTitleText, setMessageText and setButtons, and each
 * of these shows its view only when the text is non-empty. showInput lazily adds one EditText
 * right after the message; getEditText returns it, or null before then.
 */
package com.zallarix.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A dialog with a title, a message and two buttons: the left one (cancel, exit) and the right one
 * (confirm). Each button calls its listener; with dismissOnClick the dialog then closes.
 * Subclasses may add an input field under the message.
 */
public class TwoButtonDialog extends Dialog {

    protected final LinearLayout content;
    protected final TextView titleView;
    protected final TextView messageView;
    protected final Button leftButton;
    protected final Button rightButton;
    /**
     * Null until showInput is first called.
     */
    private EditText editText;

    protected TwoButtonDialog(Context context) {
        super(context);
        // Must run before setContentView, because a window feature cannot be requested once
        // content has been set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        int padding = dp(20);
        content.setPadding(padding, padding, padding, dp(12));
        content.setMinimumWidth(dp(280));
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        background.setCornerRadius(dp(6));
        // The panel draws the white, rounded background, and the window background is made
        // transparent below, so the rounded corners show.
        content.setBackground(background);

        titleView = new TextView(context);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        titleView.setTextColor(0xFF333333);
        titleView.setGravity(Gravity.CENTER);
        titleView.setVisibility(View.GONE);
        content.addView(titleView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        messageView = new TextView(context);
        messageView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        messageView.setTextColor(0xFF666666);
        messageView.setPadding(0, dp(10), 0, dp(10));
        messageView.setVisibility(View.GONE);
        content.addView(messageView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        leftButton = new Button(context);
        rightButton = new Button(context);
        rightButton.setTextColor(0xFF2BB24C);
        // Width 0 with weight 1 each splits the row equally; when one button is GONE, the other
        // takes the full width.
        buttons.addView(leftButton, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        buttons.addView(rightButton, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        leftButton.setVisibility(View.GONE);
        rightButton.setVisibility(View.GONE);
        content.addView(buttons, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        setContentView(content);
        // Guarded because getWindow can return null.
        if (getWindow() != null) {
            getWindow().setBackgroundDrawable(new android.graphics.drawable.ColorDrawable(Color.TRANSPARENT));
        }
    }

    protected int dp(float value) {
        // The cast truncates, so 20 dp is 30 px at density 1.5 but 26 px at density 1.33.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getContext().getResources().getDisplayMetrics());
    }

    public void setTitleText(CharSequence title) {
        titleView.setText(title);
        titleView.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
    }

    public void setMessageText(CharSequence message) {
        messageView.setText(message);
        messageView.setVisibility(TextUtils.isEmpty(message) ? View.GONE : View.VISIBLE);
    }

    /**
     * Sets the two buttons. A button without text is hidden. A listener receives the button
     * pressed; with dismissOnClick the dialog closes after it.
     */
    public void setButtons(CharSequence leftText, View.OnClickListener leftListener,
                           CharSequence rightText, View.OnClickListener rightListener, boolean dismissOnClick) {
        // Both buttons share one dismissOnClick. Each call replaces the earlier labels and click
        // listeners.
        bindButton(leftButton, leftText, leftListener, dismissOnClick);
        bindButton(rightButton, rightText, rightListener, dismissOnClick);
    }

    private void bindButton(Button button, CharSequence text, final View.OnClickListener listener, final boolean dismissOnClick) {
        button.setText(text);
        button.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The caller's listener runs first, so it can still read the dialog's views, such
                // as the input text, before dismiss.
                if (listener != null) {
                    listener.onClick(v);
                }
                // A button without a listener always closes the dialog, even when dismissOnClick
                // is false.
                if (dismissOnClick || listener == null) {
                    dismiss();
                }
            }
        });
    }

    /** Adds (once) and returns an input field under the message. */
    protected EditText showInput(CharSequence hint, int inputType, CharSequence text) {
        // Created only once; repeated calls reuse the same field and just reset its hint, type and
        // text.
        if (editText == null) {
            editText = new EditText(getContext());
            // The index after messageView puts the field directly below the message and above the
            // button row.
            content.addView(editText, content.indexOfChild(messageView) + 1,
                    new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        }
        editText.setHint(hint);
        // Zero keeps the EditText's default input type.
        if (inputType != 0) {
            editText.setInputType(inputType);
        }
        editText.setText(text);
        if (text != null) {
            // Puts the cursor after the prefilled text, so typing appends to it.
            editText.setSelection(editText.getText().length());
        }
        return editText;
    }

    public EditText getEditText() {
        return editText;
    }

    /**
     * Each argument goes to its matching setter, so a null or empty title, message or button text
     * leaves that view hidden.
     */
    public static TwoButtonDialog create(Context context, String title, String message, String leftText,
                                         View.OnClickListener leftListener, String rightText,
                                         View.OnClickListener rightListener, boolean dismissOnClick) {
        TwoButtonDialog dialog = new TwoButtonDialog(context);
        dialog.setTitleText(title);
        dialog.setMessageText(message);
        dialog.setButtons(leftText, leftListener, rightText, rightListener, dismissOnClick);
        return dialog;
    }

    /** As create, closing on every button, and told when the dialog is cancelled. */
    public static TwoButtonDialog createWithCancelListener(Context context, String title, String message, String leftText,
                                                           View.OnClickListener leftListener, String rightText,
                                                           View.OnClickListener rightListener,
                                                           DialogInterface.OnCancelListener cancelListener) {
        TwoButtonDialog dialog = create(context, title, message, leftText, leftListener, rightText, rightListener, true);
        // The listener fires only when the dialog is cancelled, for example by a back press, and
        // not when a button's dismiss closes it.
        dialog.setOnCancelListener(cancelListener);
        return dialog;
    }
}
