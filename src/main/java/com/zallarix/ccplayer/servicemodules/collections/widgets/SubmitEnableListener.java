/*
 * Ties the reward button's enabled state to the amount field's validity against the 1 to 200 range
 * set by RewardCollectionView: a valid value enables the button and an invalid one disables it.
 */
package com.zallarix.ccplayer.servicemodules.collections.widgets;

import com.zallarix.widget.RegionNumberEditText;

class SubmitEnableListener implements RegionNumberEditText.OnValidListener {
    final RewardCollectionView rewardView;

    SubmitEnableListener(RewardCollectionView rewardView) {
        this.rewardView = rewardView;
    }

    @Override
    public void onValid() {
        rewardView.rewardButton.setEnabled(true);
    }

    @Override
    public void onInvalid() {
        rewardView.rewardButton.setEnabled(false);
    }
}
