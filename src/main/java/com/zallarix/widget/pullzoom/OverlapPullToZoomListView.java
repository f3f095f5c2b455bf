package com.zallarix.widget.pullzoom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * A PullToZoomListView whose zoom view has its own height, taller than the list's header, so the
 * list overlaps its lower part.
 */
public class OverlapPullToZoomListView extends PullToZoomListView {

    public OverlapPullToZoomListView(Context context) {
        super(context);
    }

    public OverlapPullToZoomListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The zoom view, drawn height pixels high at the top of the header. */
    public void setZoomView(View zoomView, int height) {
        if (zoomView != null) {
            zoomView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, height));
        }
        setZoomView(zoomView);
    }
}
