/*
 * Hosts one indicator view built by RefreshIndicatorHelper and forwards visibility and background
 * color calls to that helper.
 */
package com.zallarix.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class ProgressView extends RelativeLayout {

    /**
     * The helper is created as a field initializer, before any constructor body runs, so it is
     * ready when init calls createView.
     */
    private RefreshIndicatorHelper progressDelegate =
            new RefreshIndicatorHelper();

    public ProgressView(Context context) {
        super(context);
        init(context);
    }

    public ProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        addCircleView(context);
    }

    private void addCircleView(Context context) {
        addView(progressDelegate.createView(context, this));
    }

    @Override
    public void setVisibility(int visibility) {
        // Super is not called, so this layout's own visibility never changes; only the helper's
        // indicator is shown or hidden.
        progressDelegate.setIndicatorVisibility(visibility);
    }

    public void setCircleImageViewBgColor(int color) {
        progressDelegate.setCircleBackgroundColor(color);
    }
}
