/*
 * List adapter for the clock-in ranking, using one row layout. Each row shows a user through
 * CustomUserInfoView, with the clock-in time and a coin count. One shared click listener serves
 * every row, and the row's tag carries the user's link so the listener knows what to open.
 */
package com.zallarix.ccplayer.servicemodules.family.adapters;

import android.content.Context;
import android.view.View;

import com.common.adapter.list.ListViewHolder;
import com.common.adapter.list.SingleLayoutAdapter;
import com.zallarix.ccplayer.servicemodules.customuserinfoviews.CustomUserInfoView;
import com.zallarix.ccplayer.servicemodules.family.models.ClockInUserModel;
import com.zallarix.ccplayer.servicemodules.login.models.User;
import com.cyrovel.youxin.R;

import java.util.List;

/**
 * 类描述：打卡排行榜
 */
public class ClockInUserAdapter extends SingleLayoutAdapter<ClockInUserModel> {
    /**
     * Shared by all rows because the per-row data travels in the view tag.
     */
    private View.OnClickListener clickListener = new ClockInClickListener(this);

    public ClockInUserAdapter(Context context, int layoutId, List<ClockInUserModel> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(ListViewHolder holder, ClockInUserModel item, int position) {
        bindClockInUser(holder, item, position);
    }

    protected void bindClockInUser(final ListViewHolder holder, ClockInUserModel item, int position) {
        User user = item.getUser();

        CustomUserInfoView userInfoView = (CustomUserInfoView) holder.getView(R.id.userInfoView);
        // The time is handed to the user view together with the user.
        userInfoView.bindUser(user, item.getTime());
        holder.setText(R.id.yxIconNumTv, item.getNum());

        // Rewritten on every bind, so a recycled row always points at its current user's link.
        holder.getConvertView().setTag(R.id.userInfoView, user.getUrl());
        holder.getConvertView().setOnClickListener(clickListener);
    }


}
