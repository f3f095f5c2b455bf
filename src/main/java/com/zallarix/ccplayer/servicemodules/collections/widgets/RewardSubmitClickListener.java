/*
 * Submit handler: when a reward listener is set, it parses the amount field's text as an integer
 * and reports it to that listener.
 */
package com.zallarix.ccplayer.servicemodules.collections.widgets;

import android.view.View;

class RewardSubmitClickListener implements View.OnClickListener {
    final RewardCollectionView rewardView;

    RewardSubmitClickListener(RewardCollectionView rewardView) {
        this.rewardView = rewardView;
    }

    @Override
    public void onClick( View v) {
        if (rewardView.rewardClickListener != null) {
            // Empty or non-numeric text makes Integer.valueOf throw NumberFormatException here.
            int num = Integer.valueOf(rewardView.rewardNumberEdit.getText().toString());
            rewardView.rewardClickListener.onRewardClick(num);
        }
    }
}
