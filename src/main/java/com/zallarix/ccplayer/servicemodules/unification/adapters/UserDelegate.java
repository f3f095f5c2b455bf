/*
 * Renders a "user" row as user info with a follow button, taking the user straight from the row
 * item. The button gets a UserFollowClickListener that sends requests through this delegate's
 * followService, and the row carries the user's url under the layoutId key for the shared click
 * listener.
 */
package com.zallarix.ccplayer.servicemodules.unification.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.adapters.listview.common.ViewHolder;
import com.zallarix.ccplayer.servicemodules.customuserinfoviews.CustomUserInfoView;
import com.zallarix.ccplayer.servicemodules.fans.models.FansDataSource;
import com.zallarix.ccplayer.servicemodules.fans.models.FansModel;
import com.zallarix.ccplayer.servicemodules.fans.widgets.StateTextView;
import com.zallarix.ccplayer.servicemodules.login.models.User;
import com.zallarix.ccplayer.servicemodules.unification.models.CommonChildrenModel;
import com.cyrovel.youxin.R;

public class UserDelegate extends ChildrenDelegate {
    /**
     * One instance serves every row of this delegate; UserFollowClickListener reads it on each
     * tap.
     */
    FansDataSource followService;

    public UserDelegate(Context context, int dataKey, View.OnClickListener onClickListener) {
        super(context, dataKey, onClickListener);

        followService = new FansModel();
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_view_user;
    }

    @Override
    public boolean isForViewType(CommonChildrenModel commonChildrenModel, int position) {
        return TextUtils.equals(commonChildrenModel.getType(), "user");
    }

    @Override
    public void convert(ViewHolder viewHolder, CommonChildrenModel item, int position) {
        CustomUserInfoView userInfoView = (CustomUserInfoView) viewHolder.getView(R.id.userInfoView);
        final User user = item.getItem().getUser();
        if (user != null) {
            // defaultValue is the base class's empty string, passed as the fallback to
            // bindUserWithOther.
            userInfoView.bindUserWithOther(user, user.getManifesto(), user.getReason(), defaultValue);
            StateTextView followPtv = (StateTextView) viewHolder.getView(R.id.followPtv);
            followPtv.setTextAndState(user.isFollowed() ? "已关注" : "+关注", !user.isFollowed());
            // UserFollowCallback compares this Integer uid with the result's user, so a result
            // arriving after the row was rebound to another user is dropped.
            followPtv.setTag(user.getUid());
            // A new listener per bind captures this row's user and button, replacing any listener
            // left by an earlier bind.
            followPtv.setOnClickListener(new UserFollowClickListener(this, user, followPtv));

            viewHolder.getConvertView().setTag(layoutId, user.getUrl());
            viewHolder.getConvertView().setOnClickListener(clickListener);
        }
    }
}
