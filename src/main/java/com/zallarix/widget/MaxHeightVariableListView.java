package com.zallarix.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * A ListView that grows with its rows up to a maximum height (setListViewHeight), and scrolls
 * beyond it.
 */
public class MaxHeightVariableListView extends ListView {

    private int maxHeight;

    public MaxHeightVariableListView(Context context) {
        super(context);
    }

    public MaxHeightVariableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The most the list may take, in pixels; 0 for no limit. */
    public void setListViewHeight(int maxHeight) {
        this.maxHeight = maxHeight;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (maxHeight > 0) {
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
