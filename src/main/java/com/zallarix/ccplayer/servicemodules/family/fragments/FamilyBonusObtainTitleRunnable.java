/*
 * Makes the bonus obtain fragment's title bar transparent: it first clears the background to the
 * transparent colour, then applies the bar's transparent style.
 */
package com.zallarix.ccplayer.servicemodules.family.fragments;

import com.cyrovel.youxin.R;

class FamilyBonusObtainTitleRunnable implements Runnable {

    private final FamilyBonusObtainFragment fragment;

    FamilyBonusObtainTitleRunnable(FamilyBonusObtainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        //隐藏标题栏
        fragment.mTitleBar.setBackgroundResource(R.color.transparent);
        fragment.mTitleBar.applyTransparentStyle();
    }
}
