/*
 * Scales the fragment's reward button on both axes as a Rebound spring moves.
 */
package com.zallarix.ccplayer.servicemodules.newuserguide.fragments;

import com.facebook.rebound.SimpleSpringListener;
import com.facebook.rebound.Spring;
import com.facebook.rebound.SpringUtil;

class ScaleSpringListener extends SimpleSpringListener {
    final RewardGuideFragment fragment;

    ScaleSpringListener(RewardGuideFragment outer) {
        super();
        fragment = outer;
    }

    @Override
    public void onSpringUpdate(Spring spring) {
        super.onSpringUpdate(spring);
        double currentValue = spring.getCurrentValue();
        // Maps spring progress 0 to 1 linearly onto scale 1 to 0.5. For example, 0.5 gives 0.75,
        // and an overshoot to 1.2 gives 0.4.
        float mappedValue = (float) SpringUtil.mapValueFromRangeToRange(currentValue, 0.0d, 1.0d, 1d, 0.5d);
        fragment.rewardButton.setScaleX(mappedValue);
        fragment.rewardButton.setScaleY(mappedValue);
    }
}
