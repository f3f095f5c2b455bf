package com.zallarix.widget.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

/**
 * A dialog that asks for one line of text: title, message, an input field and cancel / confirm.
 */
public class InputDialog extends TwoButtonDialog {

    private InputDialog(Context context) {
        super(context);
    }

    /**
     * The listener gets the typed text; the confirm button closes the dialog after it, cancel
     * too.
     */
    public static InputDialog create(Context context, String title, String message, String hint, int inputType,
                                     String text, final InputDialogListener listener) {
        final InputDialog dialog = build(context, title, message, hint, inputType, text);
        dialog.setButtons(context.getString(android.R.string.cancel), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onCancelClicked(dialog.getEditText().getText().toString());
                }
            }
        }, context.getString(android.R.string.ok), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onConfirmClicked(dialog.getEditText().getText().toString());
                }
            }
        }, true);
        return dialog;
    }

    /**
     * The listener is called for confirm (BUTTON_POSITIVE) only and decides itself whether to
     * close the dialog, for example when the input is empty.
     */
    public static InputDialog create(Context context, String title, String message, String hint, int inputType,
                                     String text, final DialogInterface.OnClickListener listener) {
        final InputDialog dialog = build(context, title, message, hint, inputType, text);
        dialog.setButtons(context.getString(android.R.string.cancel), null, context.getString(android.R.string.ok),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
                        }
                    }
                }, false);
        return dialog;
    }

    private static InputDialog build(Context context, String title, String message, String hint, int inputType, String text) {
        InputDialog dialog = new InputDialog(context);
        dialog.setTitleText(title);
        dialog.setMessageText(message);
        dialog.showInput(hint, inputType, text);
        return dialog;
    }
}
