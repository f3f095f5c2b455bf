/*
 * Routes an item click in a VPlusHorizontalScrollView first to the scroll view's optional
 * columnItemClickListener, then, for the head image or name, to the clicked user's detail page.
 */
package com.zallarix.ccplayer.servicemodules.recommend.view;

import android.view.View;

import com.zallarix.ccplayer.servicemodules.login.models.User;
import com.zallarix.ccplayer.servicemodules.visituserdetail.views.VisitUserDetailActivity;
import com.cyrovel.youxin.R;

class VPlusItemClickListener implements View.OnClickListener {
    final VPlusHorizontalScrollView scrollView;

    VPlusItemClickListener(VPlusHorizontalScrollView scrollView) {
        this.scrollView = scrollView;
    }

    @Override
    public void onClick(View v) {
        // The callback receives the tag cast to User for every id, so each clickable view given
        // this listener needs a User tag or none.
        if (scrollView.columnItemClickListener != null) {
            scrollView.columnItemClickListener.onClick(v, (User) v.getTag());
        }
        switch (v.getId()) {
            case R.id.userHeadIv:
            case R.id.userNameTv:
                // The same tag read for the callback supplies the user whose detail page is
                // opened.
                User user = (User) v.getTag();
                VisitUserDetailActivity.startVisitUserDetail(scrollView.getContext(), user);
                break;
        }
    }
}
