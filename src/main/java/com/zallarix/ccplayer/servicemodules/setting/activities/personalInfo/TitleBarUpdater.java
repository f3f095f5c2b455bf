/*
 * Restyles the personal info title bar with white title text, a transparent background and no
 * bottom line, then sets the header pager's cut-off offset from the bar's height. Example: a 144
 * px bar with a 72 px status bar gives 216 above API 19 and 144 on API 19. View.getHeight is zero
 * until layout, so the offset is only right once the bar has been laid out.
 */
package com.zallarix.ccplayer.servicemodules.setting.activities.personalInfo;

import android.os.Build;

import com.zallarix.util.AppInfoUtil;
import com.cyrovel.youxin.R;

class TitleBarUpdater implements Runnable {

    final PersonalInfoNewActivity activity;

    TitleBarUpdater(PersonalInfoNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.mTitleBar.getTitleTv().setTextColor(AppInfoUtil.getColor(R.color.pure_white));
        this.activity.mTitleBar.setBackgroundResource(R.color.transparent);
        this.activity.mTitleBar.hideBottomLine();
        // above API 19 the status bar height is added to the cut-off offset
        this.activity.headerViewPager.setCutOffset(this.activity.mTitleBar.getHeight() + ((Build.VERSION.SDK_INT <= 19) ? 0 : com.jaeger.library.StatusBarUtil.getStatusBarHeight(this.activity.getContext())));
    }
}
