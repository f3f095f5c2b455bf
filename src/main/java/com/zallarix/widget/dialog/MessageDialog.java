package com.zallarix.widget.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

/**
 * A notice: a message, an optional line that callers update (for example a countdown), and up to
 * two buttons. Without buttons it has one that closes it.
 */
public class MessageDialog extends TwoButtonDialog {

    private final TextView contentView;
    private View.OnClickListener listener;
    private String subText;
    private View.OnClickListener subClickListener;

    public MessageDialog(Context context) {
        super(context);
        contentView = new TextView(context);
        contentView.setGravity(android.view.Gravity.CENTER);
        contentView.setVisibility(View.GONE);
        content.addView(contentView, content.indexOfChild(messageView) + 1);
        setButtons(null, null, context.getString(android.R.string.ok), null, true);
    }

    /**
     * The message, the time line (hidden when null), the secondary and the main button with their
     * listeners; a button without text is hidden, the main one closes the dialog when it has no
     * listener.
     */
    public void setContent(String message, String time, String subMessage, String sureMessage,
                           View.OnClickListener subListener, View.OnClickListener sureListener) {
        setMessageText(message);
        updateContent(time);
        listener = sureListener;
        subText = subMessage;
        subClickListener = subListener;
        setButtons(subMessage, subListener,
                TextUtils.isEmpty(sureMessage) ? getContext().getString(android.R.string.ok) : sureMessage,
                sureListener, true);
    }

    /** Replaces the time line. */
    public void updateContent(String text) {
        contentView.setText(text);
        contentView.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
    }

    public void setMessage(String message) {
        setMessageText(message);
    }

    /** The main button's listener; the dialog closes after it. */
    public void setListener(View.OnClickListener listener) {
        this.listener = listener;
        setButtons(subText, subClickListener, rightButton.getText(), listener, true);
    }

    /** The text typed into the dialog's input field, or the message when it has none. */
    public String getInputText() {
        if (getEditText() != null) {
            return getEditText().getText().toString();
        }
        return messageView.getText().toString();
    }

    public View.OnClickListener getListener() {
        return listener;
    }
}
