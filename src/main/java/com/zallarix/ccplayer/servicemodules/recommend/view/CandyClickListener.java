/*
 * Turns a click on whatever view it is attached to into a programmatic click on the
 * ExtRecommendView's candyButton, so both views run the candy button's own handler.
 */
package com.zallarix.ccplayer.servicemodules.recommend.view;

import android.view.View;

/**
 * 点击时转发给糖果按钮
 */
class CandyClickListener implements View.OnClickListener {
    final ExtRecommendView extView;

    CandyClickListener(ExtRecommendView extView) {
        this.extView = extView;
    }

    @Override
    public void onClick(View v) {
        extView.candyButton.performClick();
    }
}
