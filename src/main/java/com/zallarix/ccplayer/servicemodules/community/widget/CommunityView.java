/*
 * Header view pager whose content is inflated from view_community and whose zoom target is the
 * view with id iv_zoom.
 */
package com.zallarix.ccplayer.servicemodules.community.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.zallarix.widget.headerViewPager.HeaderViewPager;
import com.cyrovel.youxin.R;

public class CommunityView extends HeaderViewPager {


    public CommunityView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CommunityView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        // Inflates straight into this view, so the inflated children become its own.
        LayoutInflater.from(getContext()).inflate(R.layout.view_community, this);
    }


    @Override
    public View getZoomView() {
        // Looks the view up on each call and returns null if the layout has no iv_zoom.
        return findViewById(R.id.iv_zoom);
    }
}
