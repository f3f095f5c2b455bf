/*
 * Applies the fragment link's title-bar settings to its TitleBar when run: the bar is made
 * visible, the right side shows a text button only when right text is set, and the left arrow
 * follows the fragment's showLeftArrow flag.
 */
package com.zallarix.ccplayer.servicemodules.unification;

import android.text.TextUtils;
import android.view.View;

import com.zallarix.ccplayer.servicemodules.unification.models.TitleBarModel;
import com.zallarix.widget.TitleBar;

class TitleBarUpdater implements Runnable {
    final UnificationFragment fragment;

    TitleBarUpdater(UnificationFragment unificationFragment) {
        fragment = unificationFragment;
    }

    @Override
    public void run() {
        fragment.mTitleBar.setVisibility(View.VISIBLE);
        TitleBarModel titleBar = fragment.link.getTitleBarModel();
        // Without title-bar settings the title and right view stay as they were; only visibility
        // and the arrow change.
        if (titleBar != null) {
            if (TextUtils.isEmpty(titleBar.getRightText())) {
                fragment.mTitleBar.setViewType(TitleBar.TitleBarViewType.RIGHT_EMPTY);
            } else {
                fragment.mTitleBar.setViewType(TitleBar.TitleBarViewType.RIGHT_ONE_NORMAL_TEXT);
                fragment.mTitleBar.setRightBtnTxt(titleBar.getRightText());
            }
            fragment.mTitleBar.setTitle(titleBar.getTitle());
        }

        if (fragment.showLeftArrow) {
            fragment.mTitleBar.showLeftImage();
        } else {
            fragment.mTitleBar.hideLeftImage();
        }
    }
}
