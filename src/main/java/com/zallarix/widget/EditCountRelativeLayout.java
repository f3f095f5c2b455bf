package com.zallarix.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * A text field with a counter of the characters left (ASCII counts half, see
 * EditCountTextWatcher). Input past maxCount is cut off. The input monitor is told whether the
 * input may be submitted: not when empty or only spaces, if those are set as unable.
 */
public class EditCountRelativeLayout extends RelativeLayout {

    public EditText editText;
    TextView countTextView;
    int maxCount = 20;
    boolean alwaysShowCount;
    boolean disableWhenEmpty;
    boolean disableWhenBlank;
    boolean blockEnterKey;
    private InputMonitor inputMonitor;
    private boolean initialized;

    public EditCountRelativeLayout(Context context) {
        super(context);
        init();
    }

    public EditCountRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /** Builds the field and the counter, once. */
    public void init() {
        if (initialized) {
            return;
        }
        initialized = true;
        Context context = getContext();
        editText = new EditText(context);
        editText.setGravity(Gravity.TOP | Gravity.START);
        editText.setBackground(null);
        addView(editText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        countTextView = new TextView(context);
        countTextView.setTextColor(Color.GRAY);
        LayoutParams countParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        countParams.addRule(ALIGN_PARENT_RIGHT);
        countParams.addRule(BELOW, generateEditTextId());
        addView(countTextView, countParams);
        countTextView.setText(String.valueOf(maxCount));
        countTextView.setVisibility(GONE);
        editText.addTextChangedListener(new EditCountTextWatcher(this));
        editText.setOnEditorActionListener(new EditCountEditorActionListener(this));
    }

    private int generateEditTextId() {
        int id = generateViewId();
        editText.setId(id);
        return id;
    }

    public void setInputMonitor(InputMonitor monitor) {
        inputMonitor = monitor;
    }

    /** Tells the monitor whether the input may be submitted. */
    void setInputEdit(boolean enable) {
        if (inputMonitor != null) {
            inputMonitor.onInputChanged(enable);
        }
    }

    /** The most characters (two ASCII characters count as one). */
    public void setMaxSize(int maxSize) {
        maxCount = maxSize;
        countTextView.setText(String.valueOf(maxSize));
    }

    public void setEmptyUnable(boolean unable) {
        disableWhenEmpty = unable;
    }

    public void setAllBlankUnable(boolean unable) {
        disableWhenBlank = unable;
    }

    public void setEnterUnable(boolean unable) {
        blockEnterKey = unable;
    }

    public void setAlwaysShowCount(boolean always) {
        alwaysShowCount = always;
        countTextView.setVisibility(always ? VISIBLE : countTextView.getVisibility());
    }

    public void setHint(CharSequence hint) {
        editText.setHint(hint);
    }

    public void setText(CharSequence text) {
        editText.setText(text);
    }

    public String getText() {
        return editText.getText().toString();
    }

    public void setSelection(int index) {
        editText.setSelection(index);
    }

    /** Told whether the input may be submitted. */
    public interface InputMonitor {
        void onInputChanged(boolean enable);
    }
}
