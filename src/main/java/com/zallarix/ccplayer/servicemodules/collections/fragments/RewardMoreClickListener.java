/*
 * Handles the more control on the reward avatar strip by opening the reward list activity for the
 * fragment's itemId. The id is read when the tap happens, so it reflects the fragment's current
 * item.
 */
package com.zallarix.ccplayer.servicemodules.collections.fragments;

import com.zallarix.ccplayer.servicemodules.collections.activities.CollectionRewardListActivity;
import com.zallarix.ccplayer.servicemodules.community.widget.UserAvatarWithTextHorizontalScrollView;

class RewardMoreClickListener implements UserAvatarWithTextHorizontalScrollView.OnMoreClickListener {
    final CollectionDetailAndContentFragment fragment;

    RewardMoreClickListener(CollectionDetailAndContentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick() {
        CollectionRewardListActivity.start(fragment.getContext(), fragment.itemId);
    }
}
