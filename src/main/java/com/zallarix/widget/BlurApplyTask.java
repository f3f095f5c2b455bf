/*
 * Last step of the blur pipeline: takes the bitmap made by BlurCacheTask and sets it on the view
 * only if the view still expects it.
 */
package com.zallarix.widget;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.cyrovel.youxin.R;

/**
 * UI thread runnable applys the blur image to background.
 */
class BlurApplyTask implements Runnable {

	final BlurCacheTask cacheTask;
	final Bitmap blurredBitmap;
	
	BlurApplyTask(BlurCacheTask cacheTask, Bitmap blurredBitmap) {
		this.cacheTask = cacheTask;
		this.blurredBitmap = blurredBitmap;
	}
	
	@Override
	public void run() {
		// The view's tag can change while the blur runs, so the key rebuilt from the current tag
		// plus "_blur" must match, and a stale result is dropped.
		if (TextUtils.equals(cacheTask.cacheKey,
				cacheTask.view.getTag(R.string.tag)
						.toString() + "_blur")) {
			cacheTask.view.setBlurImageDrawable(blurredBitmap);
		}
	}
	
}
