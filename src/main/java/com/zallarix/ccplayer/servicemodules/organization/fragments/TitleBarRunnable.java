/*
 * Makes the detail fragment's title bar transparent with a hidden title, then sets the header
 * pager's cut offset to the title bar height, adding the status bar height above KitKat.
 */
package com.zallarix.ccplayer.servicemodules.organization.fragments;

import android.os.Build;

import com.zallarix.widget.headerViewPager.HeaderViewPager;
import com.jaeger.library.StatusBarUtil;
import com.cyrovel.youxin.R;

class TitleBarRunnable implements Runnable {
    final OrganizationDetailFragment fragment;

    TitleBarRunnable(OrganizationDetailFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // Skipped once the fragment has no activity, since the status bar height is read from the
        // activity.
        if (fragment.getActivity() != null) {
            fragment.mTitleBar.getTitleView().setAlpha(0f);
            fragment.mTitleBar.setBackgroundResource(R.color.transparent);
            fragment.mTitleBar.applyTransparentStyle();
            HeaderViewPager pager = fragment.headerViewPager;
            pager.setCutOffset(fragment.mTitleBar.getHeight() + (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT ? 0 : StatusBarUtil.getStatusBarHeight(fragment.getActivity())));
        }
    }
}
