package com.zallarix.widget.dialog;

/**
 * Told which button of an InputDialog was pressed, with the text typed.
 */
public interface InputDialogListener {

    void onConfirmClicked(String input);

    void onCancelClicked(String input);
}
