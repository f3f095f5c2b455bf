/*
 * Binds User rows into the item_fans layout: each row shows the user's info view and a follow
 * button whose text and state come from the user, and the button is hidden on the signed-in
 * account's own row. The adapter registers itself as the follow button's click listener once per
 * created view holder. Its handleOnClick override passes the clicked view on to the listener given
 * through setOnFollowClickListener. Each button's tag carries the bound User, so that listener can
 * tell which row was tapped.
 */
package com.zallarix.ccplayer.servicemodules.fans.adapters;

import android.content.Context;
import android.view.View;

import com.zallarix.ccplayer.app.AppContext;
import com.zallarix.ccplayer.servicemodules.customuserinfoviews.CustomUserInfoView;
import com.zallarix.ccplayer.servicemodules.fans.widgets.StateTextView;
import com.zallarix.ccplayer.servicemodules.login.models.User;
import com.cyrovel.youxin.R;

import java.util.List;

public class FansAdapter extends com.adapters.listview.common.CommonAdapter {
    public FansAdapter(Context context, List list) {
        super(context, R.layout.item_fans, list);
    }

    private View.OnClickListener listener;

    public void setOnFollowClickListener(View.OnClickListener listener) {
        this.listener = listener;
    }

    @Override
    protected void convert(com.adapters.listview.common.ViewHolder holder, Object data, int position) {
        bindItem(holder, (User) data, position);
    }

    protected void bindItem(com.adapters.listview.common.ViewHolder holder, User user, int position) {
        ((CustomUserInfoView) holder.getView(R.id.customUserInfoView)).setUserInfoView(user);

        StateTextView followBtn = (StateTextView) holder.getView(R.id.follow_tv);
        followBtn.setTextSize(12);
        // Comparing the uid with the account uid hides the button only on the viewer's own row.
        followBtn.setVisibility(user.getUid() == AppContext.getInstance().getAccountUid() ? View.GONE : View.VISIBLE);
        // The state argument is the inverse of isFollowed(), so it is true for a user who is not
        // yet followed.
        followBtn.setTextAndState(user.getDesc(), !user.isFollowed());
        // 绑定数据到关注控件
        followBtn.setTag(user);

        // Both branches set a background, because recycled convert views would otherwise keep the
        // new-fan background from an earlier row.
        if (user.isNewFans()) { // 新粉丝
            holder.getConvertView().setBackgroundResource(R.drawable.selector_new_fans_bg);
        } else {
            holder.getConvertView().setBackgroundResource(R.drawable.bg_recommend_friend);
        }
    }

    @Override
    public void onViewHolderCreated(com.adapters.listview.common.ViewHolder holder, View convertView) {
        ((StateTextView) holder.getView(R.id.follow_tv)).setOnClickListener(this);
    }

    /**
     * Uses List.indexOf, so it depends on User.equals and returns -1 when the user is not in the
     * data.
     */
    public int getPosition(User user) {
        return getData().indexOf(user);
    }

    @Override
    protected void handleOnClick(View view) {
        if (listener != null) {
            listener.onClick(view);
        }
    }

    /**
     * FansPresenter.followUser calls this to put the button into state 1 before the follow request
     * is sent.
     */
    public void updateState(StateTextView stateTextView) {
        stateTextView.setState(1);
    }
}
