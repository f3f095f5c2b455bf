/*
 * Shows community members grouped under category headers, choosing one of two row delegates by
 * each item's getCategoryType. S_CATEGORY rows are cast to CommunityMemberCategory and show a
 * name, and S_ITEM rows are cast to User and show the member's info. Member rows tag their more
 * button with the User and route its clicks to a single listener supplied through
 * setOnClickListener.
 */
package com.zallarix.ccplayer.servicemodules.community.adapers;

import android.content.Context;
import android.view.View;

import com.base.adapter.listview.MultiItemTypeAdapter;
import com.base.adapter.listview.ViewHolder;
import com.base.adapter.listview.delegate.ItemViewDelegate;
import com.zallarix.ccplayer.servicemodules.community.models.CommunityMemberCategory;
import com.zallarix.ccplayer.servicemodules.community.models.ICommunityMember;
import com.zallarix.ccplayer.servicemodules.customuserinfoviews.OnlyTitleUserInfoView;
import com.zallarix.ccplayer.servicemodules.login.models.User;
import com.zallarix.lib.showlargeimage.showimage.ScreenUtils;
import com.zallarix.widget.util.ViewLayoutUtils;
import com.cyrovel.youxin.R;

import java.util.List;

public class CommunityMemberAdapter extends MultiItemTypeAdapter<ICommunityMember> {

    public static final int S_ITEM = 0;
    public static final int S_CATEGORY = 1;

    private View.OnClickListener mOnClickListener;


    public CommunityMemberAdapter(Context context, List<ICommunityMember> datas) {
        super(context, datas);
        addItemViewDelegate(new MemberCategory());
        addItemViewDelegate(new CommunityMember());
    }

    /**
     * Rows read this listener when they bind, so it must be set before the list is shown. Rows
     * that were bound earlier keep the old one.
     */
    public void setOnClickListener(View.OnClickListener onClickListener) {
        mOnClickListener = onClickListener;
    }

    private class MemberCategory implements ItemViewDelegate<ICommunityMember> {

        @Override
        public int getItemViewLayoutId() {
            return R.layout.community_member_category_item;
        }

        @Override
        public boolean isForViewType(ICommunityMember item, int position) {
            return item.getCategoryType() == S_CATEGORY;
        }

        @Override
        public void convert(ViewHolder holder, final ICommunityMember item, int position) {
            // The cast holds only if every S_CATEGORY item is a CommunityMemberCategory.
            CommunityMemberCategory memberCategory = (CommunityMemberCategory) item;
            holder.setText(R.id.categoryTv, memberCategory.getName());
        }
    }

    private class CommunityMember implements ItemViewDelegate<ICommunityMember> {

        @Override
        public int getItemViewLayoutId() {
            return R.layout.community_member_item;
        }

        @Override
        public boolean isForViewType(ICommunityMember item, int position) {
            return item.getCategoryType() == S_ITEM;
        }

        @Override
        public void convert(ViewHolder holder, final ICommunityMember item, int position) {
            // Likewise, every S_ITEM item must be a User, or this cast throws.
            User member = (User) item;
            final OnlyTitleUserInfoView onlyTitleUserInfoView = holder.getView(R.id.onlyTitleUserInfoView);
            onlyTitleUserInfoView.setUserInfoView(member);
            if (member.isOwner()) {
                onlyTitleUserInfoView.getUserHeadAPV().showPlusBadge();
            }

            // The divider is hidden on the last row and on a row followed by a header. For
            // example, rows [header, A, B, header, C] give A a divider but not B or C.
            boolean showDivider = (position + 1) != getCount() && getData().get(position + 1).getCategoryType() != S_CATEGORY;
            holder.setVisibility(R.id.divider, showDivider ? View.VISIBLE : View.GONE);


            final View moreIv = holder.getView(R.id.moreIv);
            // The more button appears only for members for whom neither isOwner nor isMe holds,
            // and its touch area is widened through ViewLayoutUtils.
            if (!member.isOwner() && !member.isMe()) {
                moreIv.setVisibility(View.VISIBLE);
                ViewLayoutUtils.expandTouchArea(context, moreIv, ScreenUtils.dp2px(48), ScreenUtils.dp2px(48), ScreenUtils
                        .dp2px(8));
            } else {
                moreIv.setVisibility(View.GONE);
            }
            setListener(holder, item);
        }

        public void setListener(ViewHolder holder, ICommunityMember item) {
            // The tag lets the shared listener tell which member's button was tapped.
            holder.setTag(R.id.moreIv, (User) item);
            holder.setOnClickListener(R.id.moreIv, mOnClickListener);
        }
    }
}
