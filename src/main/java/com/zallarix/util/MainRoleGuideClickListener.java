package com.zallarix.util;

import android.view.View;

import com.zallarix.widget.GuideView;

/**
 * Hides its guide when the guide (or its OK button) is tapped.
 */
class MainRoleGuideClickListener implements View.OnClickListener {

    private final GuideView guideView;

    MainRoleGuideClickListener(GuideView guideView) {
        this.guideView = guideView;
    }

    @Override
    public void onClick(View v) {
        guideView.hide();
    }
}
