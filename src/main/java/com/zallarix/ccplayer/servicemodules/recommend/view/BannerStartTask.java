/*
 * A Runnable that, when run, starts auto-scrolling on the given banner's viewPager.
 */
package com.zallarix.ccplayer.servicemodules.recommend.view;

/**
 * 开始轮播
 */
class BannerStartTask implements Runnable {

    final BannerRecommendView banner;

    BannerStartTask(BannerRecommendView banner) {
        this.banner = banner;
    }

    @Override
    public void run() {
        banner.viewPager.startAutoScroll();
    }

}
