/*
 * Hosts a tab indicator and a ViewPager inflated from one layout and binds them with an
 * IndicatorViewPager, so a tap on a tab and a swipe between pages stay in step. Construction runs
 * init, which finds the child views, colors the strip from AppConfigManager, sets the strip's
 * scroll bar and text color transition, and only then creates the IndicatorViewPager that
 * getIndicatorViewPager and setCurrentItem depend on. Later public calls configure optional parts:
 * a back button, a gradient overlay, a header padded below the status bar, and whether the pages
 * can be swiped.
 */
package com.zallarix.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zallarix.ccplayer.servicemodules.config.AppConfigManager;
import com.zallarix.lib.showlargeimage.showimage.ScreenUtils;
import com.zallarix.util.AppInfoUtil;
import com.zallarix.util.StateDrawableUtil;
import com.cyrovel.youxin.R;
import com.shizhefei.view.indicator.Indicator;
import com.shizhefei.view.indicator.IndicatorViewPager;
import com.shizhefei.view.indicator.ScrollIndicatorView;
import com.shizhefei.view.indicator.transition.OnTransitionTextListener;

public class PagerSlidingTabStripViewPager extends LinearLayout {

    protected NoScrollViewPager mViewPager;
    protected Indicator mPagerSlidingTabStrip;
    protected IndicatorViewPager mIndicatorViewPager;

    protected View mDividerLine;
    private ImageView mBackImageView;
    private View mBackView;
    private View mTranslationView;

    public IndicatorViewPager getIndicatorViewPager() {
        return mIndicatorViewPager;
    }

    public Indicator getPagerSlidingTabStrip() {
        return mPagerSlidingTabStrip;
    }

    public ViewPager getViewPager() {
        return mViewPager;
    }

    public PagerSlidingTabStripViewPager(Context context) {
        super(context);
        init(context);
    }

    public PagerSlidingTabStripViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    protected void init(Context context) {
        // In the layout preview the method returns before inflating, so every field stays null
        // there.
        if (isInEditMode()) {
            return;
        }
        setOrientation(LinearLayout.VERTICAL);
        // With this as the root, inflate attaches the layout's children to this view and returns
        // this view, so every lookup below searches this view's own tree.
        View v = View.inflate(context, getLayout(), this);
        // The view with this id must both be a View and implement Indicator, because setBackground
        // casts it back to View.
        mPagerSlidingTabStrip = (Indicator) v.findViewById(R.id.pagerSlidingTabStrip);
        mViewPager = (NoScrollViewPager) v.findViewById(R.id.viewPager);
        mDividerLine = v.findViewById(R.id.dividerLine);
        mBackView = v.findViewById(R.id.backView);
        mBackImageView = (ImageView) v.findViewById(R.id.backImageView);
        mTranslationView = v.findViewById(R.id.translationView);
        // Subclasses may override setBackground, initTagStrip and getLayout, but these run inside
        // the constructor, before any subclass field initializers have run.
        setBackground();
        // Swiping starts enabled; setViewPagerCanScroll later inverts its argument into this same
        // flag.
        mViewPager.setNoScroll(false);
        initTagStrip();
        initPagerSlideTabs();
        setLayerType(View.LAYER_TYPE_HARDWARE, null);
    }

    protected void setBackground() {
        ((View) mPagerSlidingTabStrip).setBackgroundColor(AppConfigManager.getInstance().getNavigationBgColor());
    }

    protected void initTagStrip() {
        // Only a ScrollIndicatorView has setSplitAuto, so other Indicator types are left as they
        // are.
        if (mPagerSlidingTabStrip instanceof ScrollIndicatorView) {
            ((ScrollIndicatorView) mPagerSlidingTabStrip).setSplitAuto(false);
        }
    }

    /**
     * A subclass may return another layout, but it must still contain pagerSlidingTabStrip,
     * viewPager and dividerLine, which init and the public methods use directly.
     */
    protected int getLayout() {
        return R.layout.view_tab_strip_view_pager;
    }

    public void setDividerLineVisible(int value) {
        mDividerLine.setVisibility(value);
    }

    public void initPagerSlideTabs() {
        // The bar under the selected tab is given the theme color and a size of 2dp converted to
        // pixels.
        mPagerSlidingTabStrip.setScrollBar(new PagerSlideBar(this, getContext(), AppConfigManager.getInstance().getThemeColor(),
                ScreenUtils.dp2px(2.0F)));
        int colorSelect = AppConfigManager.getInstance().getThemeColor();
        int colorUnselect = ContextCompat.getColor(getContext(), R.color.cl_33);
        // The selected tab's text takes the theme color and the other tabs take cl_33, with the
        // transition listener blending the two while a swipe is in progress.
        mPagerSlidingTabStrip.setOnTransitionListener(new OnTransitionTextListener().setColor(colorSelect, colorUnselect));
        // Created last, after the indicator already has its scroll bar and transition listener.
        mIndicatorViewPager = new IndicatorViewPager(mPagerSlidingTabStrip, mViewPager);
    }

    public int getCurrentItem() {
        return mViewPager.getCurrentItem();
    }

    public void setCurrentItem(int position) {
        // The change goes through mIndicatorViewPager with false so that the tabs follow without
        // animation; getCurrentItem reads the ViewPager directly.
        mIndicatorViewPager.setCurrentItem(position, false);
    }


    /**
     * visibility takes a View visibility constant and drawableId becomes the back view's
     * background. The icon is tinted with the title bar icon color and uses text_grey when
     * disabled. The caller's listener is wrapped in a PagerTabClickListener together with this
     * view.
     */
    public void showBackView(int visibility, int drawableId, OnClickListener l) {
        if (mBackView != null) {
            mBackView.setVisibility(visibility);
            mBackView.setBackgroundResource(drawableId);
            StateDrawableUtil.setImageTintWithDisabledAndSelected(getContext(), mBackImageView,
                    R.drawable.top_icon_back,
                    AppConfigManager.getInstance().getTitleBarIconColor()
                    , null, null,
                    AppInfoUtil.getColor(R.color.text_grey));
            mBackView.setOnClickListener(new PagerTabClickListener(this, l));
        }
    }

    public void initTranslationView(int color) {
        if (mTranslationView != null) {
            GradientDrawable drawable = new GradientDrawable();
            // Clearing the top byte keeps the RGB value at zero alpha, so 0xFF336699 becomes
            // 0x00336699 and the gradient fades from transparent on the left to the full color on
            // the right.
            int startColor = color & 0x00ffffff;
            drawable.setColors(new int[]{startColor, color});
            drawable.setOrientation(GradientDrawable.Orientation.LEFT_RIGHT);
            mTranslationView.setBackground(drawable);
        }
    }


    public void initTabView(int defultBg) {
        // Only above KitKat does the header grow by the status bar height and pad its top by the
        // same amount, which keeps the title content below the status bar. The context must be an
        // Activity, or the cast throws.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
            View tabView = findViewById(R.id.tabStripView);
            if (tabView != null) {
                ViewGroup.LayoutParams params = tabView.getLayoutParams();
                int titleHeight = (int) getResources().getDimension(R.dimen.title_bar_height);
                params.height = ScreenUtils.getStatusBarHeight((Activity) getContext()) + titleHeight;
                tabView.setPadding(0, ScreenUtils.getStatusBarHeight((Activity) getContext()), 0, 0);
                tabView.setBackgroundResource(defultBg);
            }
        }
    }

    public void setViewPagerCanScroll(boolean isCan) {
        mViewPager.setNoScroll(!isCan);
    }

    public void setPagerSlidingTabStripVisible(int visible) {
        // The layout must contain tabStripView here. The strip and the divider line are shown or
        // hidden together.
        View view = findViewById(R.id.tabStripView);
        view.setVisibility(visible);
        mDividerLine.setVisibility(visible);
    }

}
