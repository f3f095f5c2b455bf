/*
 * Stores the layout's first two children and moves the second group down to the first child's
 * visible bottom. The heights are zero until layout has run.
 */
package com.zallarix.widget;

import android.view.ViewGroup;

/**
 * Runnable that initializes layout view.
 */
class SlideLayoutInitTask implements Runnable {

	final SlideLayout layout;
	
	SlideLayoutInitTask(SlideLayout layout) {
		this.layout = layout;
	}
	
	@Override
	public void run() {
		layout.firstChild = layout.getChildAt(0);
		layout.secondGroup = (ViewGroup) layout.getChildAt(1);
		layout.secondGroup.setTranslationY(layout
				.firstChild.getHeight()
						+ layout.firstChild
								.getTranslationY());
	}
	
}
