/*
 * Handles clicks inside a recommended-users row: a click on the follow button sends a follow
 * request through the binder's shared FansDataSource and hands the result to a FollowStateCallback
 * bound to that button.
 */
package com.zallarix.ccplayer.servicemodules.recommend.multiple.binder;

import android.content.Context;
import android.view.View;

import com.zallarix.ccplayer.servicemodules.login.models.User;
import com.zallarix.ccplayer.servicemodules.recommend.view.VPlusHorizontalScrollView;
import com.cyrovel.youxin.R;

class UserFollowClickListener implements VPlusHorizontalScrollView.OnColumnItemClickListener {
    final UsersRecommendBinder binder;
    final Context context;

    UserFollowClickListener(UsersRecommendBinder usersRecommendBinder, Context context) {
        this.binder = usersRecommendBinder;
        this.context = context;

    }

    @Override
    public void onClick(View v, User clickUser) {
        switch (v.getId()) {
            case R.id.followPtv:
                // The uid is read at click time so the callback can match the response to this
                // user.
                final int postIdx = clickUser.getUid();
                binder.followModel.follow(context, clickUser, new FollowStateCallback(this, postIdx, v, clickUser));
                break;
            default:
                break;
        }


    }

}
