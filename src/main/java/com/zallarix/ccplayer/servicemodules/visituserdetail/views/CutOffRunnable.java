/*
 * Makes the title bar fully transparent, with no title and no bottom line, and sets the header
 * pager's cut-off offset. It is posted to the title bar, so the bar's height is read on a later
 * pass.
 */
package com.zallarix.ccplayer.servicemodules.visituserdetail.views;

import android.os.Build;

import com.zallarix.ccplayer.app.AppContext;
import com.jaeger.library.StatusBarUtil;
import com.cyrovel.youxin.R;

class CutOffRunnable implements Runnable
{
    final NewVisitUserFragment fragment;

    CutOffRunnable(NewVisitUserFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void run()
    {
        fragment.mTitleBar.getTitleView().setAlpha(0.0F);
        fragment.mTitleBar.setBackgroundResource(R.color.transparent);
        fragment.mTitleBar.hideBottomLine();
        // Offset is the bar height plus the status bar height, except on API 19 or lower where the
        // status bar is not added; e.g. 144 + 72 px gives 216.
        fragment.headerViewPager.setCutOffset(fragment.mTitleBar.getHeight() +
                               (Build.VERSION.SDK_INT <= 19 ? 0 : StatusBarUtil.getStatusBarHeight(AppContext.getInstance())));
    }
}
