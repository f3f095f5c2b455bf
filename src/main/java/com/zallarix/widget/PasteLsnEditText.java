/*
 * Lets a listener learn when the user has pasted through the text context menu, called after the
 * paste has already been applied.
 */
package com.zallarix.widget;

import android.content.Context;
import android.text.InputFilter;
import android.util.AttributeSet;
import android.widget.EditText;

public class PasteLsnEditText extends EditText {


    private InputFilter[] inputFilters = new InputFilter[]{new PasteBlockInputFilter(this)};

    public PasteListener pasteListener;

    public PasteLsnEditText(Context context) {
        super(context);
    }

    public PasteLsnEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PasteLsnEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean onTextContextMenuItem(int id) {
        // Calling super first puts the pasted text in the field before onPaste runs. True is
        // returned for every id, whatever super returned.
        super.onTextContextMenuItem(id);
        switch (id) {
            case android.R.id.paste:
                // The listener is optional; without one, a paste behaves like a plain EditText
                // paste.
                if (pasteListener != null) {
                    pasteListener.onPaste();
                }
                break;
        }

        return true;
    }

    /**
     * 设置粘贴监听
     *
     * @param listener 粘贴回调
     */
    public void setOnPasteLsn(PasteListener listener) {
        pasteListener = listener;
    }


    public interface PasteListener {
        void onPaste();
    }


}
