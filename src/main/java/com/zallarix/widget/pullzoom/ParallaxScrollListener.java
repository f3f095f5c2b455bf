/*
 * Forwards scroll changes into parallax scrolling of the owning PullToZoomScrollView, but only
 * while pull-to-zoom and parallax are both enabled.
 */
package com.zallarix.widget.pullzoom;

class ParallaxScrollListener implements PullToZoomScrollView.OnScrollViewChangedListener {


    final PullToZoomScrollView pullToZoomScrollView;


    ParallaxScrollListener(PullToZoomScrollView pullToZoomScrollView) {

        this.pullToZoomScrollView = pullToZoomScrollView;

    }


    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        if ((pullToZoomScrollView.isPullToZoomEnabled()) && (pullToZoomScrollView.isParallax())) {
            // Only the new vertical offset is used, and it is negated, so t of 150 is passed as
            // -150.
            pullToZoomScrollView.parallaxScroll(-t);
        }
    }
}
