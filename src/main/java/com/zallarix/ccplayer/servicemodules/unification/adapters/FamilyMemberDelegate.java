/*
 * Binds family member rows of type "familyMember" and connects them to a FamilyMemberPresenter.
 * Each row shows the user with manifesto and reason, and a tap opens the user's URL through the
 * shared click listener. A "more" icon appears when the presenter reports options for the member.
 * The icon's FamilyMemberClickListener calls notifyMemberTapped and notifyMemberHeld, and the
 * chosen option reaches the same presenter through OptionSelectListener.
 */
package com.zallarix.ccplayer.servicemodules.unification.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.zallarix.ccplayer.servicemodules.customuserinfoviews.CustomUserInfoView;
import com.zallarix.ccplayer.servicemodules.login.models.User;
import com.zallarix.ccplayer.servicemodules.unification.FamilyMemberPresenter;
import com.zallarix.ccplayer.servicemodules.unification.models.CommonChildrenModel;
import com.zallarix.ccplayer.servicemodules.unification.models.FamilyMemberItemModel;
import com.cyrovel.youxin.R;

public class FamilyMemberDelegate extends ChildrenDelegate {
    /**
     * One listener instance serves every row; it tells rows apart by the model tagged on the
     * clicked icon.
     */
    private View.OnClickListener moreClickListener = new FamilyMemberClickListener(this);

    /**
     * Package-private so OptionSelectListener can reach it through owner.owner.
     */
    FamilyMemberPresenter dataManager;

    public FamilyMemberDelegate(Context context, int layoutId, View.OnClickListener listener,FamilyMemberPresenter dataManager) {
        super(context, layoutId, listener);
        this.dataManager = dataManager;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_view_family_member;
    }

    public boolean isFamilyMember(CommonChildrenModel t, int position) {
        return TextUtils.equals(t.getType(), "familyMember");
    }

    @Override
    public boolean isForViewType(Object object, int position) {
        return isFamilyMember((CommonChildrenModel) object, position);
    }

    @Override
    public void convert(com.adapters.listview.common.ViewHolder holder, Object t, int position) {
        bindFamilyMember(holder, (CommonChildrenModel) t, position);
    }

    public void bindFamilyMember(com.adapters.listview.common.ViewHolder holder, CommonChildrenModel model, final int position) {
        CustomUserInfoView userInfoView = (CustomUserInfoView) holder.getView(R.id.userInfoView);
        FamilyMemberItemModel item = model.getItem().getFamilyMemberItemModel();
        if (item != null) {
            User user = item.getUser();
            // Manifesto and reason fill the secondary text slots; item.getUser() must be non-null.
            userInfoView.bindUserWithOther(user, user.getManifesto(), user.getReason(), defaultValue);
            holder.setVisibility(R.id.moreImageView,dataManager.hasMoreOptions(item) ? View.VISIBLE : View.GONE);
            holder.getConvertView().setTag(layoutId, user.getUrl());
            holder.getConvertView().setOnClickListener(clickListener);
            // The top divider is hidden only for the first row.
            holder.setVisibility(R.id.topLineView, position == 0 ? View.GONE : View.VISIBLE);

            // The whole CommonChildrenModel is tagged, not the member item, because the listener
            // reads the member out of it.
            holder.setTag(R.id.moreImageView,model);
            holder.setOnClickListener(R.id.moreImageView,moreClickListener);
        }
    }

    /**
     * Has the presenter build the member's option list; the click listener calls this before
     * notifyMemberHeld.
     */
    final void notifyMemberTapped(FamilyMemberItemModel profile){
        dataManager.buildOptions(profile);
    }

    /**
     * Has the presenter fill in the links of the options built by notifyMemberTapped.
     */
    final void notifyMemberHeld(FamilyMemberItemModel profile){
        dataManager.fillOptionLinks(profile);
    }
}
