/*
 * Handles taps inside a horizontal strip of users. A tap on the follow button asks the holder's
 * follow model to follow that user, passing a callback bound to the tapped view and the user's
 * uid.
 */
package com.zallarix.ccplayer.servicemodules.recommend.adapter;

import android.view.View;

import com.zallarix.ccplayer.servicemodules.login.models.User;
import com.zallarix.ccplayer.servicemodules.recommend.view.VPlusHorizontalScrollView;
import com.cyrovel.youxin.R;

class FollowClickListener implements VPlusHorizontalScrollView.OnColumnItemClickListener {

    final RecommendAdapter.VPlusViewHolder holder;

    FollowClickListener(RecommendAdapter.VPlusViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View view, User user) {
        // Only the follow button id is acted on; a tap on any other child view falls through and
        // does nothing.
        switch (view.getId()) {
            case R.id.followPtv:
                final int uid = user.getUid();
                holder.followModel.follow(holder.adapter.getContext(), user,
                        new FollowResultCallback(this, uid, user, view));
                break;
        }
    }
}
