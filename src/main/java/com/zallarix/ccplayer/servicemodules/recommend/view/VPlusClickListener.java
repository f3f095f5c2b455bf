/*
 * Reports clicks in a VPlusHorizontalScrollView to its optional columnItemClickListener with the
 * clicked view's User tag, then opens that user's detail page when the head image or name was the
 * clicked view.
 */
package com.zallarix.ccplayer.servicemodules.recommend.view;

import android.view.View;

import com.zallarix.ccplayer.servicemodules.login.models.User;
import com.zallarix.ccplayer.servicemodules.visituserdetail.views.VisitUserDetailActivity;
import com.cyrovel.youxin.R;

class VPlusClickListener implements View.OnClickListener {
    final VPlusHorizontalScrollView scrollView;

    VPlusClickListener(VPlusHorizontalScrollView scrollView) {
        this.scrollView = scrollView;
    }

    @Override
    public void onClick(View v) {
        // This notification runs for any clicked id, ahead of the id switch, and requires the view
        // tag to be a User or null.
        if (scrollView.columnItemClickListener != null) {
            scrollView.columnItemClickListener.onClick(v, (User) v.getTag());
        }
        // Only the head image and name ids navigate; any other id ends after the callback.
        switch (v.getId()) {
            case R.id.userHeadIv:
            case R.id.userNameTv:
                User user = (User) v.getTag();
                VisitUserDetailActivity.startVisitUserDetail(scrollView.getContext(), user);
                break;
        }
    }
}
