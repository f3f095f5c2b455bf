/*
 * Blurs a bitmap on the calling thread, stores the result in the image loader's memory cache under
 * cacheKey, and then passes it to BlurApplyTask through TaskManager.runUI. The same cacheKey is
 * what BlurApplyTask compares with the view's tag to decide whether to apply the result.
 */
package com.zallarix.widget;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.zallarix.ccplayer.app.TaskManager;
import com.zallarix.util.blur.impl.BlurOptions;
import com.zallarix.util.blur.impl.BlurUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * Runnable that gets the blurred bitmap and caches it.
 */
class BlurCacheTask implements Runnable {

	final ScaleImageView view;
	final Bitmap bitmap;
	final String cacheKey;
	
	BlurCacheTask(ScaleImageView view, Bitmap bitmap, String cacheKey) {
		this.view = view;
		this.bitmap = bitmap;
		this.cacheKey = cacheKey;
	}
	
	@Override
	public void run() {
		BlurOptions options = new BlurOptions();
		// Alpha 127 of 255 makes a half-opaque near-black tint, and the output keeps the source
		// bitmap's width and height.
		options.color = Color.argb(127, 3, 3, 3);
		options.width = bitmap.getWidth();
		options.height = bitmap.getHeight();
		Bitmap blur = BlurUtils.blur(view
				.getContext(), bitmap, options);
		ImageLoader.getInstance()
				.getMemoryCache().put(cacheKey, blur);
		TaskManager.runUI(new BlurApplyTask(this, blur));
	}
	
}
