/*
 * Extends the header view pager with a white background and inflates the personal badge layout as
 * its content on construction. getZoomView supplies the base class with the layout's iv_zoom view,
 * looked up by id on each call, so the result is null if that id is absent from the layout.
 */
package com.zallarix.ccplayer.servicemodules.badge.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.zallarix.util.ResourceUtil;
import com.zallarix.widget.headerViewPager.HeaderViewPager;
import com.cyrovel.youxin.R;

public class PersonalBadgeView extends HeaderViewPager {

    public PersonalBadgeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public PersonalBadgeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    private void initView() {
        setBackgroundColor(ResourceUtil.getColor(R.color.pure_white));
        LayoutInflater.from(getContext()).inflate(R.layout.view_personal_badge, this);
    }

    @Override
    public View getZoomView() {
        return findViewById(R.id.iv_zoom);
    }

}
