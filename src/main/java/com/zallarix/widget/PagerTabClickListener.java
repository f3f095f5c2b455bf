package com.zallarix.widget;

import android.view.View;

/**
 * Forwards tab clicks to the wrapped listener and does nothing when that listener is null; the
 * pager reference is not consulted on click.
 */
class PagerTabClickListener implements View.OnClickListener {

    final PagerSlidingTabStripViewPager pager;
    final View.OnClickListener listener;

    PagerTabClickListener(PagerSlidingTabStripViewPager pager,View.OnClickListener listener) {
        this.pager = pager;
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        if (listener != null) {
            listener.onClick(v);
        }
    }
}
