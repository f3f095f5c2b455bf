/*
 * Renders a "userList" row as a horizontal scroller of user cells, each filled by a UserItemBinder
 * that reads this delegate's tag key and click listener.
 */
package com.zallarix.ccplayer.servicemodules.unification.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.adapters.listview.common.ViewHolder;
import com.zallarix.ccplayer.servicemodules.family.customviews.CommonHorizontalScrollView;
import com.zallarix.ccplayer.servicemodules.unification.models.CommonChildrenModel;
import com.cyrovel.youxin.R;

public class UserListDelegate extends ChildrenDelegate {
    public UserListDelegate(Context context, int dataKey, View.OnClickListener onClickListener) {
        super(context, dataKey, onClickListener);
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_explore_horizontal_scroll;
    }

    @Override
    public boolean isForViewType(CommonChildrenModel commonChildrenModel, int position) {
        // A userList row without a child list is not claimed here.
        return TextUtils.equals(commonChildrenModel.getType(), "userList") && commonChildrenModel.hasList();
    }

    @Override
    public void convert(ViewHolder viewHolder, CommonChildrenModel item, int position) {
        CommonHorizontalScrollView horizontalScrollView = (CommonHorizontalScrollView) viewHolder.getView(R.id.horizontal_view);
        // The cell layout is set before bindItems so the cells are built from it.
        horizontalScrollView.setLayoutId(R.layout.item_explore_user);
        horizontalScrollView.bindItems(item.getChildrenList(), new UserItemBinder(this));
    }
}
