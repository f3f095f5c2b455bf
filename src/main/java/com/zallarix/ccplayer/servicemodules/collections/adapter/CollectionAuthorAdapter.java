/*
 * Renders a list of users as author rows. Each item is cast to User, and its manifesto and reason
 * go into the user info view. A follow control shows the user's desc text, with a state taken from
 * the follow flag. Clicks on that control go to the adapter itself, which hands them to an outside
 * listener, and the bound User travels with the view as its tag.
 */
package com.zallarix.ccplayer.servicemodules.collections.adapter;

import android.content.Context;
import android.view.View;

import com.zallarix.ccplayer.base.BaseListAdapter;
import com.zallarix.ccplayer.servicemodules.recommend.adapter.ViewHolder;
import com.zallarix.ccplayer.app.AppContext;
import com.zallarix.ccplayer.servicemodules.customuserinfoviews.CustomUserInfoView;
import com.zallarix.ccplayer.servicemodules.fans.widgets.StateTextView;
import com.zallarix.ccplayer.servicemodules.login.models.User;
import com.cyrovel.youxin.R;

import java.util.List;

/**
 * 作者推荐listview adapter
 */

public class CollectionAuthorAdapter extends BaseListAdapter {
    /**
     * Outside receiver of follow clicks; while it is null, clicks are dropped.
     */
    private View.OnClickListener clickListener;

    @Override
    protected void convert(ViewHolder manager, Object item, int position) {
        bindUser(manager, (User) item, position);
    }

    public CollectionAuthorAdapter(Context context, List list) {
        super(context, R.layout.item_collection_author, list);
    }

    protected void bindUser(ViewHolder manager, User user, int position) {
        CustomUserInfoView userInfoView = manager.getView(R.id.customUserInfoView);
        userInfoView.bindUserWithOther(user, user.getManifesto(), user.getReason(), "");
        StateTextView textView = manager.getView(R.id.follow_tv);
        textView.setTextSize(12);
        // Hidden when the row shows the signed-in account's own uid.
        textView.setVisibility(user.getUid() == AppContext.getInstance().getAccountUid() ? View.GONE : View.VISIBLE);
        // The state argument is the negation of isFollowed, so it is true for users not yet
        // followed.
        textView.setTextAndState(user.getDesc(),!user.isFollowed());
        // Lets the outside listener learn which User a click belongs to, since one listener serves
        // every row.
        textView.setTag(user);

    }

    @Override
    public void onViewHolderCreated(ViewHolder holder, View view) {
        StateTextView textView = holder.getView(R.id.follow_tv);
        textView.setOnClickListener(this);
    }

    @Override
    protected void handleOnClick(View view) {
        if (clickListener != null) {
            clickListener.onClick(view);
        }
    }

    public void setClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }
}
