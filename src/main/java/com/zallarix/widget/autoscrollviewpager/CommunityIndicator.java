package com.zallarix.widget.autoscrollviewpager;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The page marks under the community banners: white dots, the current one opaque.
 */
public class CommunityIndicator extends IndicatorView {

    public CommunityIndicator(Context context) {
        super(context);
    }

    public CommunityIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CommunityIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
