/*
 * Shows a looping image banner in the recommend list and pauses auto-scroll while the view's top
 * edge is above its parent. init inflates the layout, ties the indicator to the pager and sets the
 * pager height; setView feeds the banner image list into one adapter that is created on the first
 * bind and reused afterwards. handleScroll compares getTop() with zero and posts a start or stop
 * task only when the pager's auto-scroll state has to change.
 */
package com.zallarix.ccplayer.servicemodules.recommend.multiple.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.zallarix.ccplayer.servicemodules.PicUrl;
import com.zallarix.ccplayer.servicemodules.community.adapers.NewCommunityBannerAdapter;
import com.zallarix.ccplayer.servicemodules.recommend.multiple.model.TagModel;
import com.zallarix.lib.showlargeimage.showimage.ScreenUtils;
import com.zallarix.util.AppInfoUtil;
import com.zallarix.widget.autoscrollviewpager.AutoScrollViewPager;
import com.zallarix.widget.autoscrollviewpager.CommunityIndicator;
import com.cyrovel.youxin.R;

import java.util.List;

/**
 * 顶部位置小于0时暂停轮播
 */

public class BannerRecommendView extends BaseRecommendView {

    /**
     * 150dp converted to pixels once, when the class loads.
     */
    private static final int MIN_BANNER_HEIGHT = ScreenUtils.dp2px(150.0F);

    private CommunityIndicator indicator;
    private View indicatorLayout;

    private NewCommunityBannerAdapter adapter;

    AutoScrollViewPager viewPager;

    public BannerRecommendView(Context context) {
        super(context);
    }

    public BannerRecommendView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public BannerRecommendView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
    }

    @Override
    public void init(Context context) {
        super.init(context);
        View view = LayoutInflater.from(getContext()).inflate(
                R.layout.view_multiple_banner, this);
        indicator = (CommunityIndicator) view.findViewById(R.id.indicator);
        viewPager = (AutoScrollViewPager) view.findViewById(R.id.vpf_carousel);
        indicatorLayout = view.findViewById(R.id.rl_indicator);
        indicator.setViewPager(viewPager);

        RelativeLayout.LayoutParams lp = (LayoutParams) viewPager.getLayoutParams();
        // Height is 5/16 of the shorter screen side, raised to MIN_BANNER_HEIGHT if smaller.
        // Example: a 1080px side gives 337px; with 150dp equal to 450px at 3x density, 450px is
        // used.
        int height = ScreenUtils.getShorterSide() * 5 / 16;
        lp.height = height < MIN_BANNER_HEIGHT ? MIN_BANNER_HEIGHT : height;
        viewPager.setLayoutParams(lp);
    }

    @Override
    protected void applyBackground() {
        setBackgroundColor(AppInfoUtil.getColor(R.color.pure_white));
    }

    @Override
    public void setView(TagModel model) {
        setBanner(model.getBannerModel().getImageList());
    }

    public void setBanner(List<PicUrl> data) {
        // data must be non-null. The adapter is built once with the first list's length; later
        // binds only call setData on it.
        int len = data.size();
        if (adapter == null) {
            adapter = new NewCommunityBannerAdapter(getContext(), len, data, false);
        }
        adapter.setData(data);
        // Auto-scroll is enabled in the adapter only for more than one image, and the indicator is
        // shown only in that case.
        adapter.setAutoScroll(len > 1);
        // The adapter is attached and auto-scroll started only on the first bind.
        if (viewPager.getAdapter() == null) {
            viewPager.setAdapter(adapter);
            viewPager.startAutoScroll();
        }
        if (len > 1) {
            indicatorLayout.setVisibility(View.VISIBLE);
            indicator.setNum(len);
        } else {
            indicatorLayout.setVisibility(GONE);
        }
        // Later binds do not reattach the adapter, so this refresh is what shows the new images.
        viewPager.getAdapter().notifyDataSetChanged();

    }

    /**
     * These initializers run after the BaseRecommendView constructor has already called init, so
     * the tasks exist only once construction has finished; handleScroll must not run before that.
     */
    private Runnable startAutoScrollTask = new BannerStartTask(this);

    private Runnable stopAutoScrollTask = new BannerStopTask(this);

    public void startAutoScroll() {
        // The task runs later from the view's message queue, not within this call.
        post(startAutoScrollTask);
    }

    public void stopAutoScroll() {
        post(stopAutoScrollTask);
    }

    public void handleScroll() {
        // Example: a top of -20 stops a running auto-scroll, and a top of 0 or more starts a
        // stopped one; calls that find the state already right post nothing.
        if (getTop() >= 0) {
            if (!viewPager.isAutoScroll()) {
                startAutoScroll();
            }
        } else {
            if (viewPager.isAutoScroll()) {
                stopAutoScroll();
            }
        }
    }

}
