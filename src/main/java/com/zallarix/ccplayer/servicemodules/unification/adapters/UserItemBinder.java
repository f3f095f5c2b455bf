/*
 * Fills one cell of a horizontal scroller with a user: an avatar and a styled name. Both the cell
 * and the avatar carry the user's url under the owning UserListDelegate's tag key and share its
 * click listener, so a tap on either opens the same link.
 */
package com.zallarix.ccplayer.servicemodules.unification.adapters;

import android.view.View;
import android.widget.TextView;

import com.zallarix.ccplayer.servicemodules.customuserinfoviews.CustomUserInfoView;
import com.zallarix.ccplayer.servicemodules.family.customviews.CommonHorizontalScrollView;
import com.zallarix.ccplayer.servicemodules.login.models.User;
import com.zallarix.ccplayer.servicemodules.unification.models.CommonItemModel;
import com.zallarix.widget.AvatarPendantView;
import com.cyrovel.youxin.R;

class UserItemBinder implements CommonHorizontalScrollView.ItemBinder<CommonItemModel> {
    final UserListDelegate userListDelegate;

    UserItemBinder(UserListDelegate userListDelegate) {
        this.userListDelegate = userListDelegate;
    }

    @Override
    public void bind(View itemView, CommonItemModel itemModel, int position) {
        User user = itemModel.getUser();
        if (user != null) {
            AvatarPendantView userHeadIv = (AvatarPendantView) itemView.findViewById(R.id.userHeadIv);
            // The avatar is made clickable before data is set, so its own listener, set below,
            // receives taps.
            userHeadIv.setAvatarClickable(true);
            TextView userNameTv = (TextView) itemView.findViewById(R.id.userNameTv);

            userHeadIv.setData(user);
            // The zeros and getPlusV are passed straight to applyTitleStyle for the name view.
            CustomUserInfoView.applyTitleStyle(userNameTv, user.getUserName(), 0, 0, user.getPlusV(), 0);

            itemView.setTag(userListDelegate.layoutId, user.getUrl());
            itemView.setOnClickListener(userListDelegate.clickListener);
            // The avatar consumes its own taps, so it needs the same tag and listener as the cell
            // to lead to the same url.
            userHeadIv.setTag(userListDelegate.layoutId, user.getUrl());
            userHeadIv.setOnClickListener(userListDelegate.clickListener);
        }
    }
}
