package com.zallarix.widget;

import android.content.Context;
import android.view.View;
import android.widget.EditText;

import com.zallarix.widget.dialog.TwoButtonDialog;

/**
 * A confirm dialog, optionally with an input field, that reports the button pressed with the text
 * typed: DialogActionType tells confirm from cancel, which is the matching DialogInterface button.
 */
public class CustomDialog extends TwoButtonDialog {

    private OnDialogClickListener listener;

    public CustomDialog(Context context) {
        super(context);
    }

    /**
     * Title, message, an input field when hint is not null, and the button texts; the listener
     * is told of either button, then the dialog closes.
     */
    public void setContent(String title, String message, String hint, String confirmText, String cancelText,
                           OnDialogClickListener listener) {
        this.listener = listener;
        setTitleText(title);
        setMessageText(message);
        if (hint != null) {
            showInput(hint, 0, null);
        }
        setButtons(cancelText, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                report(DialogActionType.CANCEL, BUTTON_NEGATIVE);
            }
        }, confirmText, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                report(DialogActionType.CONFIRM, BUTTON_POSITIVE);
            }
        }, true);
    }

    private void report(DialogActionType type, int which) {
        if (listener != null) {
            EditText input = getEditText();
            listener.onDialogClick(type, input == null ? null : input.getText().toString(), which);
        }
    }

    public enum DialogActionType {
        CONFIRM, CANCEL
    }

    public interface OnDialogClickListener {
        void onDialogClick(DialogActionType actionType, String text, int which);
    }
}
