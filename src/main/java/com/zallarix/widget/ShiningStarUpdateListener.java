/*
 * Drives a twinkle effect by giving alternate stars opposite alpha values from the animator's
 * float value, then asking for a redraw from any thread.
 */
package com.zallarix.widget;

import android.animation.ValueAnimator;

class ShiningStarUpdateListener implements
		ValueAnimator.AnimatorUpdateListener {

	final ShiningStar shiningStar;
	
	ShiningStarUpdateListener(ShiningStar shiningStar) {
		this.shiningStar = shiningStar;
	}
	
	@Override
	public void onAnimationUpdate(ValueAnimator animation) {
		// For example, with an animated value of 51, stars 0, 2 and so on get alpha 204 and ratio
		// 0.8, while stars 1, 3 and so on get alpha 51 and ratio 0.2.
		boolean order = false;
		for (int i = 0; i < shiningStar.stars.size(); i++) {
			if (order) {
				shiningStar.stars.get(i).alphaRatio = ((Float) animation.getAnimatedValue() / 255);
				shiningStar.stars.get(i).alpha = (Float) animation.getAnimatedValue();
			} else {
				shiningStar.stars.get(i).alphaRatio = (1 - (Float) animation.getAnimatedValue() / 255);
				shiningStar.stars.get(i).alpha = (255 - (Float) animation.getAnimatedValue());
			}
			order = !order;
		}
		shiningStar.postInvalidate();
	}
	
}
