package com.zallarix.widget;

import android.content.Context;
import android.view.View;

import com.zallarix.widget.dialog.TwoButtonDialog;

/**
 * A confirm dialog with a positive and a negative button that reports which was pressed, either
 * to a CommonDialogClickListener (which closes the dialog itself) or to a Callback, told only of
 * the positive button (the dialog then closes).
 */
public class CommonDialog extends TwoButtonDialog {

    public CommonDialog(Context context) {
        super(context);
    }

    /** Title, message and the texts of the negative and positive buttons. */
    public void setContent(String title, String message, String negativeText, String positiveText) {
        setTitleText(title);
        setMessageText(message);
        setButtons(negativeText, null, positiveText, null, true);
    }

    public void setClickListener(final CommonDialogClickListener listener) {
        setButtons(leftButton.getText(), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onNegativeBtnClicked(CommonDialog.this);
            }
        }, rightButton.getText(), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onPositiveBtnClicked(CommonDialog.this);
            }
        }, false);
    }

    public void setCallback(final Callback callback) {
        setButtons(leftButton.getText(), null, rightButton.getText(), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.onDone();
            }
        }, true);
    }

    public interface CommonDialogClickListener {
        void onPositiveBtnClicked(CommonDialog dialog);

        void onNegativeBtnClicked(CommonDialog dialog);
    }

    /** Told that the positive button was pressed. */
    public interface Callback {
        void onDone();
    }
}
