/*
 * Renders a "gatherMember" row as a user entry with a follow button. The member's user is bound
 * into a CustomUserInfoView, the button is set from the user's followed flag, and a
 * GatherFollowClickListener sends requests through this delegate's followService. Tapping the row
 * itself hands the user's url to the shared click listener.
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
import com.zallarix.ccplayer.servicemodules.unification.models.GatherMemberItemModel;
import com.cyrovel.youxin.R;

public class GatherMemberDelegate extends ChildrenDelegate {
    /**
     * One instance serves every row of this delegate; GatherFollowClickListener reads it on each
     * tap.
     */
    FansDataSource followService;

    public GatherMemberDelegate(Context context, int dataKey, View.OnClickListener onClickListener) {
        super(context, dataKey, onClickListener);

        followService = new FansModel();
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_view_user;
    }

    @Override
    public boolean isForViewType(CommonChildrenModel commonChildrenModel, int position) {
        return TextUtils.equals(commonChildrenModel.getType(), "gatherMember");
    }

    @Override
    public void convert(ViewHolder viewHolder, CommonChildrenModel item, int position) {
        CustomUserInfoView userInfoView = (CustomUserInfoView) viewHolder.getView(R.id.userInfoView);
        GatherMemberItemModel gatherMemberItemModel = item.getItem().getGatherMemberItemModel();
        if (gatherMemberItemModel != null) {
            // Only the first row hides the divider, so no line sits above the top entry.
            viewHolder.setVisibility(R.id.lineView, position > 0 ? View.VISIBLE : View.GONE);
            final User user = gatherMemberItemModel.getUser();
            userInfoView.bindUserWithOther(user, user.getManifesto(), user.getReason(), defaultValue);
            StateTextView followPtv = (StateTextView) viewHolder.getView(R.id.followPtv);
            // The state flag passed is the inverse of isFollowed, so only a user not yet followed
            // gets the active state.
            followPtv.setTextAndState(user.isFollowed() ? "已关注" : "+关注", !user.isFollowed());
            // This plain tag holds the uid that GatherFollowCallback compares when a result
            // arrives, so it must stay an Integer uid.
            followPtv.setTag(user.getUid());
            followPtv.setOnClickListener(new GatherFollowClickListener(this, user, followPtv));

            // The url goes on the row under the layoutId key; the follow button has its own
            // listener, so taps on it do not reach the row listener.
            viewHolder.getConvertView().setTag(layoutId, user.getUrl());
            viewHolder.getConvertView().setOnClickListener(clickListener);
        }
    }
}
