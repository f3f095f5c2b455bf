/*
 * Handles clicks inside a user recommendation view: it first reports the clicked view and its User
 * tag to the view's optional columnItemClickListener, then opens the detail page when the head
 * image or name was clicked.
 */
package com.zallarix.ccplayer.servicemodules.recommend.view;

import android.view.View;

import com.zallarix.ccplayer.servicemodules.login.models.User;
import com.zallarix.ccplayer.servicemodules.visituserdetail.views.VisitUserDetailActivity;
import com.cyrovel.youxin.R;

/**
 * 回调用户点击事件
 * 跳转到对应用户详情页
 */
class UserClickListener implements View.OnClickListener {
    final UserRecommendView userView;

    UserClickListener(UserRecommendView userView) {
        this.userView = userView;
    }

    @Override
    public void onClick(View v) {
        // The callback fires for every clicked id and before navigation; a tag that is neither a
        // User nor null makes the cast throw ClassCastException.
        if (userView.columnItemClickListener != null) {
            userView.columnItemClickListener.onClick(v, (User) v.getTag());
        }
        // Ids other than userHeadIv and userNameTv only get the callback above, with no
        // navigation.
        switch (v.getId()) {
            case R.id.userHeadIv:
            case R.id.userNameTv:
                User user = (User) v.getTag();
                VisitUserDetailActivity.startVisitUserDetail(userView.getContext(), user);
                break;
        }
    }
}
