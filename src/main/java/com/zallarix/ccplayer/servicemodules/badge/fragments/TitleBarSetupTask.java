/*
 * Runs once the title bar has been laid out. If the fragment still has an activity, it makes the
 * title bar transparent, hides its bottom line and sets the header pager's cut offset to the title
 * bar height plus, above API 19, the status bar height. Example: a title bar of 150 and a status
 * bar of 60 give an offset of 210.
 */
package com.zallarix.ccplayer.servicemodules.badge.fragments;

import android.os.Build;

import com.zallarix.widget.headerViewPager.HeaderViewPager;
import com.jaeger.library.StatusBarUtil;
import com.cyrovel.youxin.R;

class TitleBarSetupTask implements Runnable {
    final PersonalBadgeFragment fragment;

    TitleBarSetupTask(PersonalBadgeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // The task may run after the fragment has left its activity; in that case it does nothing.
        if (fragment.getActivity() != null) {
            fragment.mTitleBar.setBackgroundResource(R.color.transparent);
            fragment.mTitleBar.hideBottomLine();
            HeaderViewPager headerViewPager = fragment.headerPager;
            int titleBarHeight = fragment.mTitleBar.getHeight();
            headerViewPager.setCutOffset(titleBarHeight + (Build.VERSION.SDK_INT <= 19 ? 0 : StatusBarUtil.getStatusBarHeight(fragment.getActivity())));
        }
    }
}
