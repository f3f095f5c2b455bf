/*
 * Runnable that, when run, starts automatic scrolling of the host banner's view pager.
 */
package com.zallarix.ccplayer.servicemodules.recommend.multiple.view;

class BannerStartTask implements Runnable {
    final BannerRecommendView banner;

    BannerStartTask(BannerRecommendView host) {
        banner = host;
    }

    @Override
    public void run() {
        banner.viewPager.startAutoScroll();
    }
}
