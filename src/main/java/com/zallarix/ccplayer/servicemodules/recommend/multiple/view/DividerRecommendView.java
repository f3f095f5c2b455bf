/*
 * Draws a thick divider between recommend items by inflating a fixed layout, with no background of
 * its own.
 */
package com.zallarix.ccplayer.servicemodules.recommend.multiple.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import com.cyrovel.youxin.R;

/**
 * 推荐帖列表粗分割线
 */

public class DividerRecommendView extends BaseRecommendView {


    public DividerRecommendView(Context context) {
        super(context);
    }

    public DividerRecommendView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public DividerRecommendView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
    }

    @Override
    public void init(Context context) {
        super.init(context);
        LayoutInflater.from(getContext()).inflate(R.layout.recommend_bottom_item_layout, this);

    }

    /**
     * The no-op keeps init and the non-link branch of the inherited setView from setting a
     * background; a link model still gets the link colour.
     */
    @Override
    protected void applyBackground() {
        // 不设置背景
    }

}
