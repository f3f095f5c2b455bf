package com.zallarix.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * The row of hero tabs: a column tab row whose clicks select the hero's tab and report its index.
 */
public class HeroHorizontalScrollView extends ColumnHorizontalScrollView {

    public HeroHorizontalScrollView(Context context) {
        super(context);
    }

    public HeroHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HeroHorizontalScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected View.OnClickListener createTabClickListener() {
        return new HeroTabClickListener(this);
    }
}
