/*
 * Resets the referenced pager's scroll state and then repopulates its pages, in that order, each
 * time it runs.
 */
package com.fr.castorflex.android.verticalviewpager;

class EndScrollRunnable implements Runnable {
    final VerticalViewPager pager;

    EndScrollRunnable(VerticalViewPager pager) {
        this.pager = pager;
    }

    @Override
    public void run() {
        // 0 = idle scroll state
        pager.setScrollState(0);
        pager.populate();
    }

}
