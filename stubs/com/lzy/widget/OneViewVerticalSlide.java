package com.lzy.widget;

import android.content.Context;
import android.support.v4.widget.ViewDragHelper;
import android.util.AttributeSet;
import android.view.View;

/**
 * Replacement for the lzy OneViewVerticalSlide widget (not served): one page that can be dragged
 * up or down; let go past a fifth of the height it asks the pull-down listener (false springs it
 * back). Every move is also reported to the drag callback set with setOutDragCallBack.
 */
public class OneViewVerticalSlide extends VerticalSlide {

    private ViewDragHelper.Callback outDragCallBack;

    public OneViewVerticalSlide(Context context) {
        super(context);
    }

    public OneViewVerticalSlide(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOutDragCallBack(ViewDragHelper.Callback callback) {
        outDragCallBack = callback;
    }

    @Override
    protected boolean canDrag(float dy) {
        return pullDownListener != null || outDragCallBack != null;
    }

    @Override
    protected int settleTop(View child, int top, float yvel) {
        if (Math.abs(top) > getHeight() / 5 && pullDownListener != null && pullDownListener.onPullDown()) {
            return top;
        }
        return 0;
    }

    @Override
    protected void onDragged(View view, int left, int top, int dx, int dy) {
        if (outDragCallBack != null) {
            outDragCallBack.onViewPositionChanged(view, left, top, dx, dy);
        }
    }
}
