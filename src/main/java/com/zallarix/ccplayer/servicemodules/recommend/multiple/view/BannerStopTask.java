/*
 * Runnable that, when run, stops automatic scrolling of the host banner's view pager.
 */
package com.zallarix.ccplayer.servicemodules.recommend.multiple.view;

class BannerStopTask implements Runnable {
    final BannerRecommendView banner;

    BannerStopTask(BannerRecommendView host) {
        banner = host;
    }

    @Override
    public void run() {
        banner.viewPager.stopAutoScroll();
    }
}
