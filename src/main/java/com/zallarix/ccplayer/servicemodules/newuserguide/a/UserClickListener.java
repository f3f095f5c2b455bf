/*
 * Click handler for one user row: flips the user's selection, redraws just that row's avatar,
 * shadow and name color, changes the adapter's selected count by one and reports the new state to
 * the host activity.
 */
package com.zallarix.ccplayer.servicemodules.newuserguide.a;

import android.view.View;

import com.adapters.listview.common.ViewHolder;
import com.zallarix.ccplayer.servicemodules.newuserguide.models.InterestedUser;

class UserClickListener implements View.OnClickListener {
    final UserAdapter adapter;
    final InterestedUser user;
    final ViewHolder holder;

    UserClickListener(UserAdapter adapter, InterestedUser user, ViewHolder holder) {
        this.adapter = adapter;
        this.user = user;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        user.setSelected(!user.isSelected());
        adapter.updateUserViews(holder, user);
        // Must follow the toggle so the sign matches the new state: selecting adds 1, deselecting
        // subtracts 1.
        adapter.selectedCount += user.isSelected() ? 1 : -1;
        adapter.notifySelection();

    }

}
