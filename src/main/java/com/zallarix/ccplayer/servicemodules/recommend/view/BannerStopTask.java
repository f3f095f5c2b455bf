/*
 * A Runnable that, when run, stops auto-scrolling on the given banner's viewPager.
 */
package com.zallarix.ccplayer.servicemodules.recommend.view;

/**
 * 停止轮播
 */
class BannerStopTask implements Runnable {

    final BannerRecommendView banner;

    BannerStopTask(BannerRecommendView banner) {
        this.banner = banner;
    }

    @Override
    public void run() {
        banner.viewPager.stopAutoScroll();
    }
}
