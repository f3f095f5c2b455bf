/*
 * Renders one contribution-ranking row. An entry is claimed only when its type is
 * "contributionPart" and it carries a ContributionPartModel with a user. The shared
 * CustomUserInfoView is then laid out again to show that user with the contribution count, a rank
 * number and a click target. Because isForViewType gates convert, bindContributionPart can read
 * the user and the item without null checks.
 */
package com.zallarix.ccplayer.servicemodules.unification.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import com.zallarix.ccplayer.servicemodules.customuserinfoviews.CustomUserInfoView;
import com.zallarix.ccplayer.servicemodules.login.models.User;
import com.zallarix.ccplayer.servicemodules.unification.models.CommonChildrenModel;
import com.zallarix.ccplayer.servicemodules.unification.models.ContributionPartModel;
import com.zallarix.lib.showlargeimage.showimage.ScreenUtils;
import com.cyrovel.youxin.R;

public class ContributionUserDelegate extends ChildrenDelegate {

    public ContributionUserDelegate(Context context, int layoutId, View.OnClickListener listener) {
        super(context, layoutId, listener);
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_view_contribution_part_user;
    }

    @Override
    public boolean isForViewType(Object object, int position) {
        // The cast assumes the adapter feeds only CommonChildrenModel entries; any other object
        // throws ClassCastException here.
        return isContributionPart((CommonChildrenModel) object, position);
    }

    /**
     * 是否贡献值模块
     */
    public boolean isContributionPart(CommonChildrenModel t, int position) {
        boolean result = false;
        // A null item means no match, which keeps getContributionPartModel from being called on
        // null.
        if (t.getItem() != null) {
            ContributionPartModel item = t.getItem().getContributionPartModel();
            result = TextUtils.equals(t.getType(), "contributionPart") && item != null && item.getUser() != null;
        }
        return result;
    }

    @Override
    public void convert(com.adapters.listview.common.ViewHolder holder, Object t, int position) {
        bindContributionPart(holder, (CommonChildrenModel) t, position);
    }

    public void bindContributionPart(com.adapters.listview.common.ViewHolder holder, CommonChildrenModel model, int position) {
        // getItem is not null-checked here; this relies on isForViewType having matched first, and
        // that match requires a non-null item and user.
        ContributionPartModel cp = model.getItem().getContributionPartModel();
        if (cp != null) {
            User user = cp.getUser();
            CustomUserInfoView userInfoView = (CustomUserInfoView) holder.getView(R.id.userInfoView);
            View userTitleAndSexRl = userInfoView.findViewById(R.id.userTitleAndSexRl);
            View otherTv = userInfoView.findViewById(R.id.otherTv);
            View userSubTitleTv = userInfoView.findViewById(R.id.userSubTitleTv);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) userTitleAndSexRl.getLayoutParams();
            // Aligns the name-and-sex block with the top of the avatar by changing its layout
            // params in place. Adding the same rule again on a recycled view has no further
            // effect.
            layoutParams.addRule(RelativeLayout.ALIGN_TOP, R.id.userHeadAPV);
            RelativeLayout.LayoutParams layoutParams2 = (RelativeLayout.LayoutParams) userSubTitleTv.getLayoutParams();
            layoutParams2.topMargin = ScreenUtils.dp2px(8.0F);
            // The contribution count fills the secondary text slot of the user view, and the extra
            // text view beside it is hidden right after.
            userInfoView.bindUserWithOther(user, cp.getContributionCount(), " ", "");
            otherTv.setVisibility(View.GONE);
            holder.setText(R.id.rankTextView, String.valueOf(cp.getRank()));
            // The user's URL is stored on the row under the key layoutId, where the shared
            // clickListener can read it with getTag(layoutId).
            holder.getConvertView().setTag(layoutId, user.getUrl());
            holder.getConvertView().setOnClickListener(clickListener);
        }
    }
}
