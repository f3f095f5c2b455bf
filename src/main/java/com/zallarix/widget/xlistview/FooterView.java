package com.zallarix.widget.xlistview;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;

import com.zallarix.util.AppInfoUtil;
import com.cyrovel.youxin.R;

/**
 * The load-more footer of grids and pages: a spinner (child 0) beside a tips text (child 1). It
 * shows loading, the normal "load more" hint, or a tip such as no more data.
 */
public class FooterView extends SwitchFooterView {

    public FooterView(Context context) {
        super(context);
    }

    public FooterView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FooterView(Context context, int direction) {
        super(context);
        this.direction = direction;
    }

    /** Grey 14sp tips on white. */
    public void applyDefaultStyle() {
        setTextColor(Color.parseColor("#FF999999"));
        setTextSize(14);
        setBackgroundColor(getResources().getColor(R.color.pure_white));
    }

    /** The spinner hidden and the "load more" hint shown. */
    public void showNormalState() {
        setTipsTv(AppInfoUtil.getStringSafe(R.string.pull_to_refresh_from_bottom_pull_label));
        setChildVisibility(0, View.GONE);
        setChildVisibility(1, View.VISIBLE);
    }

    /** The spinner grows in and turns; the tips are hidden. */
    public void startLoading() {
        setChildVisibility(1, View.GONE);
        setChildVisibility(0, View.VISIBLE);
        setState(2);
        Animation grow = new FooterAnimation(this);
        grow.setDuration(300L);
        circleView.clearAnimation();
        circleView.startAnimation(grow);
    }

    public void stopLoading() {
        setState(0);
        circleView.clearAnimation();
        setChildVisibility(0, View.GONE);
    }

    public void hide() {
        hide2();
    }

    public void show() {
        show2();
    }

    /** The tips text shown, the spinner hidden. */
    public void showTips() {
        show2();
        setChildVisibility(0, View.GONE);
        setChildVisibility(1, View.VISIBLE);
    }

    public void hideTips() {
        setChildVisibility(1, View.GONE);
    }
}
