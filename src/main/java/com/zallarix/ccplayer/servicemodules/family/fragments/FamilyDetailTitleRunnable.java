/*
 * Makes the family detail title bar transparent by hiding the title text with zero alpha, clearing
 * the background and applying the transparent style. It then sets the header pager's cut offset to
 * the bar's height plus the status bar height.
 */
package com.zallarix.ccplayer.servicemodules.family.fragments;

import android.os.Build;

import com.zallarix.ccplayer.app.AppContext;
import com.jaeger.library.StatusBarUtil;
import com.cyrovel.youxin.R;

class FamilyDetailTitleRunnable implements Runnable {

    private final FamilyDetailFragment fragment;

    FamilyDetailTitleRunnable(FamilyDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        //隐藏标题
        fragment.mTitleBar.getTitleView().setAlpha(0);
        //隐藏标题栏
        fragment.mTitleBar.setBackgroundResource(R.color.transparent);
        fragment.mTitleBar.applyTransparentStyle();
        // Example: a 56 px bar with a 24 px status bar gives an offset of 80 above API 19; at API
        // 19 or below the status bar adds nothing, giving 56. The bar must already be laid out for
        // its height to count.
        fragment.headerViewPager.setCutOffset(fragment.mTitleBar.getHeight() + (Build.VERSION.SDK_INT <= 19 ? 0 : StatusBarUtil.getStatusBarHeight(AppContext.getInstance())));
    }
}
