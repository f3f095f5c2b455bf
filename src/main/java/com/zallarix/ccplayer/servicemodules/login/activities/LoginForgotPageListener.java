/*
 * Forwards each page selection from a ViewPager to LoginForgotActivity.switchToPage and ignores
 * scroll progress and scroll-state changes.
 */
package com.zallarix.ccplayer.servicemodules.login.activities;

import android.support.v4.view.ViewPager;

class LoginForgotPageListener implements ViewPager.OnPageChangeListener {

    final LoginForgotActivity activity;

    LoginForgotPageListener(LoginForgotActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageSelected(int position) {
        // The index is passed on unchanged, so the pager's page order must match the activity's
        // page indices.
        activity.switchToPage(position);
    }
}
