package com.zallarix.widget.flowlayout;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The flow layout that TagFlowLayout fills from a TagAdapter; it breaks lines as
 * com.zallarix.widget.FlowLayout does.
 */
public class FlowLayout extends com.zallarix.widget.FlowLayout {

    public FlowLayout(Context context) {
        super(context);
    }

    public FlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
