/*
 * Loads a blurred copy of the profile avatar into the view's blur target, scaled by the ratio of
 * container size to avatar size and animated only if requested. Any failure is logged instead of
 * thrown.
 */
package com.zallarix.widget;

import android.graphics.Color;

import com.zallarix.util.LogUtil;
import com.zallarix.util.blur.BlurBuilder;

/**
 * Runnable that loads the profile.
 */
class UserProfileLoadTask implements Runnable {

	final UserProfileView profileView;
	final boolean animate;
	
	UserProfileLoadTask(UserProfileView profileView, boolean animate) {
		this.profileView = profileView;
		this.animate = animate;
	}
	
	@Override
	public void run() {
		// The ratios need measured sizes, so this must run after layout. For example, a 720x400
		// container over a 180x180 avatar gives 4.0 and 2.22, and 2.22 is used. Multiplying by
		// 1.0f forces float division.
		float factor = 1.0f
				* profileView.container
						.getMeasuredWidth()
				/ profileView.avatarView
						.getMeasuredWidth();
		float heightFactor = 1.0f
				* profileView.container
						.getMeasuredHeight()
				/ profileView.avatarView
						.getMeasuredHeight();
		try {
			// use the smaller of the two ratios
			if (!(factor < heightFactor)) {
				factor = heightFactor;
			}
			// The two chains differ only in animate(); both use radius 3 and the same half-opaque
			// dark tint as BlurCacheTask.
			if (animate) {
				BlurBuilder.load(profileView.avatarUrl)
						.radius(3).scale(factor)
						.color(Color.argb(127, 3, 3, 3))
						.animate().from(profileView.avatarView)
						.into(profileView.blurTarget);
			} else {
				BlurBuilder.load(profileView.avatarUrl)
						.radius(3).scale(factor)
						.color(Color.argb(127, 3, 3, 3))
						.from(profileView.avatarView)
						.into(profileView.blurTarget);
			}
		} catch (Throwable e) {

			if (LogUtil.isLoggable()) {
				LogUtil.logThrowable("HomeActivity",
						e);
			}

		}
	}
	
}
