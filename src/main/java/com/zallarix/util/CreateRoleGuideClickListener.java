package com.zallarix.util;

import android.view.View;

import com.zallarix.widget.GuideView;

/**
 * Hides its guide when it is tapped, then hands the tap on to the screen's listener (when given),
 * so the tap also does what the highlighted view does.
 */
class CreateRoleGuideClickListener implements View.OnClickListener {

    private final GuideView guideView;
    private final View.OnClickListener listener;

    CreateRoleGuideClickListener(GuideView guideView, View.OnClickListener listener) {
        this.guideView = guideView;
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        guideView.hide();
        if (listener != null) {
            listener.onClick(v);
        }
    }
}
