package com.zallarix.widget;

import android.content.Context;
import android.text.InputType;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * A number field kept within a range: a value above the maximum becomes the maximum, leading
 * zeros go, and the listener hears whether the value is valid (at least the minimum).
 */
public class RegionNumberEditText extends EditText {

    private int min = -1;
    private int max = -1;
    boolean valid;
    OnValidListener rangeListener;

    public RegionNumberEditText(Context context) {
        super(context);
        init();
    }

    public RegionNumberEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setInputType(InputType.TYPE_CLASS_NUMBER);
        addTextChangedListener(new RegionNumberWatcher(this));
    }

    public void setRange(int min, int max) {
        this.min = min;
        this.max = max;
    }

    public int getMin() {
        return min;
    }

    public int getMax() {
        return max;
    }

    public boolean isValid() {
        return valid;
    }

    public void setValidListener(OnValidListener listener) {
        rangeListener = listener;
    }

    /** Told when the value becomes valid or invalid. */
    public interface OnValidListener {
        void onValid();

        void onInvalid();
    }
}
