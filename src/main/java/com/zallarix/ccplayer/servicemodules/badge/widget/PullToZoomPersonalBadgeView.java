package com.zallarix.ccplayer.servicemodules.badge.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.zallarix.widget.pullzoom.PullToZoomHeaderViewpager;

/**
 * The badge wall's zooming header pager: its root is a PersonalBadgeView (head view, zoom image
 * and category tabs), whose zoom image stretches when the wall is pulled down.
 */
public class PullToZoomPersonalBadgeView extends PullToZoomHeaderViewpager {

    public PullToZoomPersonalBadgeView(Context context) {
        super(context);
    }

    public PullToZoomPersonalBadgeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected View createRootView(Context context, AttributeSet attrs) {
        // The pager takes none of this view's attributes (its id stays this view's).
        return new PersonalBadgeView(context, null);
    }
}
