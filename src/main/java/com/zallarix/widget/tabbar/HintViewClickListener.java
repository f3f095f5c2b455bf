package com.zallarix.widget.tabbar;

import android.view.View;

/**
 * Hands a tap on the hint bar of a WebTabPagerWithBlank to its hint listener.
 */
class HintViewClickListener implements View.OnClickListener {

    final WebTabPagerWithBlank owner;

    HintViewClickListener(WebTabPagerWithBlank owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        if (owner.hintClickListener != null) {
            owner.hintClickListener.onClick(v);
        }
    }
}
