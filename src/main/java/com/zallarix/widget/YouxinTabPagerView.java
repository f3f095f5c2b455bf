/*
 * A PagerSlidingTabStripViewPager built on the view_tab_pager_youxin layout. Its tab strip is set
 * to title bar height, its mask takes the navigation background colour, its tab titles switch
 * between theme colour and cl_33, and it has an optional back button. init runs the base setup
 * before looking up backView, back_iv and mask, and setBackViewVisibility relies on those lookups.
 */
package com.zallarix.widget;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.zallarix.ccplayer.servicemodules.config.AppConfigManager;
import com.zallarix.lib.showlargeimage.showimage.ScreenUtils;
import com.zallarix.util.AppInfoUtil;
import com.zallarix.util.StateDrawableUtil;
import com.zallarix.widget.util.ViewLayoutUtils;
import com.cyrovel.youxin.R;

public class YouxinTabPagerView extends PagerSlidingTabStripViewPager {

    private ImageView backIv;
    private View maskView;
    private View backView;

    public YouxinTabPagerView(Context context) {
        super(context);
    }

    public YouxinTabPagerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void init(Context context) {
        super.init(context);
        // The cast assumes the strip's parent is a RelativeLayout; the height is changed on the
        // existing params object.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) ((View) mPagerSlidingTabStrip).getLayoutParams();
        layoutParams.height = (int) getResources().getDimension(R.dimen.title_bar_height);
        backView = findViewById(R.id.backView);
        backIv = (ImageView) findViewById(R.id.back_iv);
        maskView = findViewById(R.id.mask);
        maskView.setBackgroundColor(AppConfigManager.getInstance().getNavigationBgColor());
    }

    @Override
    protected int getLayout() {
        return R.layout.view_tab_pager_youxin;
    }

    @Override
    public void initPagerSlideTabs() {
        com.shizhefei.view.indicator.Indicator mPagerSlidingTabStrip = this.mPagerSlidingTabStrip;
        int themeColor = AppConfigManager.getInstance().getThemeColor();
        // Selected titles take the theme colour and the others take cl_33.
        mPagerSlidingTabStrip.setOnTransitionListener(new com.shizhefei.view.indicator.transition.OnTransitionTextListener().setColor(themeColor, ContextCompat.getColor(getContext(), R.color.cl_33)));
        // The new IndicatorViewPager ties the strip to mViewPager and replaces any earlier one in
        // mIndicatorViewPager.
        mIndicatorViewPager = new com.shizhefei.view.indicator.IndicatorViewPager(mPagerSlidingTabStrip, mViewPager);
    }

    public void setBackViewVisibility(int visibility) {
        backView.setVisibility(visibility);
        // Sizing, tinting and the click listener are applied only for VISIBLE; hiding changes the
        // visibility alone, and each VISIBLE call installs a new YouxinBackClickListener.
        if (visibility == VISIBLE) {
            backView.setPadding(ScreenUtils.dp2px(5), 0, ScreenUtils.dp2px(5), 0);
            // The back area is 40dp wide and title_bar_height tall, with 5dp of padding on each
            // side.
            int width = ScreenUtils.dp2px(40);
            int height = (int) getResources().getDimension(R.dimen.title_bar_height);
            ViewLayoutUtils.applyLayoutParams(getContext(), backView,width,height, ScreenUtils.dp2px(5), ScreenUtils.dp2px(20));

            StateDrawableUtil.setImageTintWithDisabledAndSelected(getContext(), backIv,
                    R.drawable.top_icon_back,
                    AppConfigManager.getInstance().getTitleBarIconColor(),
                    null, null,AppInfoUtil.getColor(R.color.text_grey));
            backView.setOnClickListener(new YouxinBackClickListener(this));
        }
    }

}
