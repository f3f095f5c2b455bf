/*
 * Runs the guide view's click callback, if one is set, and afterwards hides the guide only when
 * this listener was built with dismiss true.
 */
package com.zallarix.widget;

import android.view.View;

class GuideViewClickListener implements View.OnClickListener {

    final GuideView guideView;
    final boolean dismiss;

    GuideViewClickListener(GuideView guideView, boolean dismiss) {
        this.guideView = guideView;
        this.dismiss = dismiss;
    }

    @Override
    public void onClick(View v) {
        if (guideView.guideClickCallback != null) {
            guideView.guideClickCallback.onGuideClick();
        }

        if (dismiss) {
            guideView.hide();
        }
    }
}
