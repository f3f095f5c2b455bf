/*
 * Shows a carousel of community banners with a page indicator. initView inflates the layout and
 * binds the indicator to the pager. setBanner creates the adapter once and reuses it on later
 * calls, attaching it and starting auto-scroll only the first time. Start and stop requests run as
 * posted tasks, and updateAutoScroll chooses between them from the view's top position.
 */
package com.zallarix.ccplayer.servicemodules.recommend.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.zallarix.ccplayer.servicemodules.community.adapers.CommunityBannerAdapter;
import com.zallarix.ccplayer.servicemodules.community.mvp.models.CommunityInfo;
import com.zallarix.widget.autoscrollviewpager.AutoScrollViewPager;
import com.zallarix.widget.autoscrollviewpager.CommunityIndicator;
import com.cyrovel.youxin.R;

import java.util.ArrayList;

public class BannerRecommendView extends RelativeLayout {

    private View indicatorLayout;
    private CommunityIndicator indicator;
    AutoScrollViewPager viewPager;
    private CommunityBannerAdapter adapter;

    /**
     * Both tasks are created once per view and posted to the view's message queue, so they run on
     * the UI thread after pending work.
     */
    private Runnable startScrollTask = new BannerStartTask(this);
    private Runnable stopScrollTask = new BannerStopTask(this);

    public BannerRecommendView(Context context) {
        super(context);
        initView();
    }

    public BannerRecommendView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public BannerRecommendView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    protected void initView() {
        View view = LayoutInflater.from(getContext())
                .inflate(R.layout.recommend_banner_item_layout, this);
        indicator = (CommunityIndicator) view.findViewById(R.id.indicator);
        viewPager = (AutoScrollViewPager) view.findViewById(R.id.vpf_carousel);
        indicatorLayout = view.findViewById(R.id.rl_indicator);
        indicator.setViewPager(viewPager);
        viewPager.setOffscreenPageLimit(3);
    }

    public void setBanner(ArrayList<CommunityInfo.Banner> banners) {
        // banners must be non-null. Its size is passed to the adapter constructor only on the
        // first call; later calls hand the new data over through setData.
        int bannerSize = banners.size();
        if (adapter == null) {
            adapter = new CommunityBannerAdapter(getContext(), bannerSize, banners, false);
        }
        adapter.setData(banners);
        adapter.setAutoScroll(bannerSize > 1);
        // Attaching only while the pager has no adapter keeps repeat calls from re-setting the
        // adapter and restarting auto-scroll.
        if (viewPager.getAdapter() == null) {
            viewPager.setAdapter(adapter);
            viewPager.startAutoScroll();
        }
        // With a single banner, auto-scroll is turned off and the indicator row is hidden.
        if (bannerSize > 1) {
            indicatorLayout.setVisibility(View.VISIBLE);
            indicator.setNum(bannerSize);
        } else {
            indicatorLayout.setVisibility(View.GONE);
        }
        viewPager.getAdapter().notifyDataSetChanged();
    }

    public void startAutoScroll() {
        post(startScrollTask);
    }

    public void stopAutoScroll() {
        post(stopScrollTask);
    }

    public void updateAutoScroll() {
        // getTop is relative to the parent, so a negative value means the banner has scrolled
        // partly out at the top. The isAutoScroll checks skip posting a task when the pager is
        // already in the wanted state.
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
